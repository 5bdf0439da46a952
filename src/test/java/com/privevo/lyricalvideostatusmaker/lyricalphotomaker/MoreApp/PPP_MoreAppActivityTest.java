/*
 * Runs PPP_MoreAppActivity under Robolectric against StubServer. It checks that startup fills the
 * activity's static fields appUrl, googleAppId and backAppList, sets the apps grid and closes the
 * loading dialog, and that Start and the rate card launch the right intents. Those fields are
 * static and outlive each activity, so setUp blanks them before every test. The fetches finish on
 * their own schedule, so each check polls with StartApp.waitUntil.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.PPP_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PPP_MoreAppActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Without this reset, values from an earlier test would leak into this one, and the size
        // checks on backAppList would count entries from that earlier run.
        PPP_MoreAppActivity.appUrl = "";
        PPP_MoreAppActivity.googleAppId = "";
        PPP_MoreAppActivity.backAppList.clear();
    }

    // Firebase -> appUrl -> config fetch (ad ids, APPS grid, APPS_BACK); Start and rate cards; a closed screen fetches nothing, a second fetch adds no duplicates
    @Test
    public void fetchesConfigThenStartAndRate() throws Exception {
        // This instance is created and destroyed before it ever shows. The later two-second wait
        // expects its grid adapter to stay null.
        final PPP_MoreAppActivity gone = Robolectric.buildActivity(PPP_MoreAppActivity.class).create().destroy().get();
        final PPP_MoreAppActivity a = Robolectric.buildActivity(PPP_MoreAppActivity.class).setup().get();
        // The loading dialog closes only when the startup fetch ends, so the static fields are
        // filled from this point on.
        assertTrue(StartApp.waitUntil(() -> !a.loadingDialog.isShowing(), 60000));
        assertFalse(StartApp.waitUntil(() -> gone.appsGrid.getAdapter() != null, 2000));
        // The old adapter is kept so that the second fetch can be detected by a new adapter object
        // rather than by a changed count.
        final RecyclerView.Adapter<?> first = a.appsGrid.getAdapter();
        a.fetchAppList();
        assertTrue(StartApp.waitUntil(() -> a.appsGrid.getAdapter() != first, 60000));
        assertEquals(StubServer.base + "/api/", PPP_MoreAppActivity.appUrl);
        assertEquals("ca-app-pub-0000000000000000~0000000000", PPP_MoreAppActivity.googleAppId);
        // There are still 4 items after two fetches, and backAppList below holds 3, so a refetch
        // replaces the lists rather than appending to them.
        assertEquals(4, a.appsGrid.getAdapter().getItemCount());
        assertTrue(StartApp.screenText(a).contains("Collage Maker"));
        assertEquals(3, PPP_MoreAppActivity.backAppList.size());
        assertEquals("Status Saver", PPP_MoreAppActivity.backAppList.get(2).getAppName());
        a.startButton.performClick();
        assertEquals(PPP_MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.rateButtonTwo.performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), rate.getDataString());
    }

    // A failed config fetch, or a reply that lacks a key, still lets Start open the main screen
    @Test
    public void failedFetchStillStarts() throws Exception {
        ActivityController<PPP_MoreAppActivity> c = Robolectric.buildActivity(PPP_MoreAppActivity.class);
        final PPP_MoreAppActivity a = c.get();
        // This must be set between get() and setup() so that onCreate reads this unreachable host
        // on port 1 instead of the default appsUrl.
        a.appsUrl = "https://config-host.example:1/x?";
        c.setup();
        assertTrue(StartApp.waitUntil(() -> !a.loadingDialog.isShowing(), 60000));
        // appUrl is still set even though the config request failed, while googleAppId keeps the
        // blank reset value.
        assertEquals(StubServer.base + "/api/", PPP_MoreAppActivity.appUrl);
        assertEquals("", PPP_MoreAppActivity.googleAppId);
        assertTrue(PPP_MoreAppActivity.backAppList.isEmpty());
        a.startButton.performClick();
        assertEquals(PPP_MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        JsonObject ad = StubServer.data.getAsJsonObject("common").getAsJsonObject("14").getAsJsonObject("AD");
        // One ad key is removed from the shared StubServer data to give a reply that lacks it. The
        // finally block puts the key back for later tests.
        JsonElement saved = ad.remove("appnext_ii");
        try {
            final PPP_MoreAppActivity b = Robolectric.buildActivity(PPP_MoreAppActivity.class).setup().get();
            assertTrue(StartApp.waitUntil(() -> !b.loadingDialog.isShowing(), 60000));
            b.startButton.performClick();
            assertEquals(PPP_MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ad.add("appnext_ii", saved);
        }
    }
}
