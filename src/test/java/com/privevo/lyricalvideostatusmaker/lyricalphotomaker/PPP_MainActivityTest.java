/*
 * Exercises PPP_MainActivity against StubServer: category and video loading with paging, the Home,
 * Trending and category switches, failure and offline handling, the promo dialog, and the drawer
 * links. The static helpers read shared state. ids renders the activity's videos list with "-" for
 * null ad slots. loaded waits until a given first id shows and the static videoList carries the
 * activity's adapter. requests joins OkHttp log lines so a test can tell which endpoints were hit.
 * videoList, categoryList, noDataLayout and appUrl are static and outlive an activity, so setUp
 * points appUrl back at the server, and tests that change it restore it.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_ExitActivity;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.api.model.VideoItem;
import app.util.VideoGlobals;
import stubserver.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PPP_MainActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        PPP_MoreAppActivity.appUrl = StubServer.base + "/api/";
        // Other tests in the suite overwrite videoBaseUrl, so it is set back to the legacy base
        // the expected preview URLs are built from.
        VideoGlobals.videoBaseUrl = VideoGlobals.legacyVideoBaseUrl;
    }

    static String ids(PPP_MainActivity a) {
        StringBuilder s = new StringBuilder();
        for (VideoItem v : a.videos) {
            // Null entries are the ad slots, so "-" marks their place in the expected id string.
            s.append(v == null ? "-" : v.getId()).append(' ');
        }
        return s.toString().trim();
    }

    static boolean loaded(final PPP_MainActivity a, final String first) throws Exception {
        // Checking the adapter identity as well as the first id makes sure the new list is
        // attached to the grid, not just fetched.
        return StartApp.waitUntil(() -> a.videos != null && a.videos.get(0).getId().equals(first)
                && PPP_MainActivity.videoList.getAdapter() == a.videoAdapter, 60000);
    }

    static String requests() {
        StringBuilder s = new StringBuilder();
        // Each logged OkHttp line is kept, so callers can search for endpoint names such as
        // api.php or for the "<-- END HTTP" line of a finished response.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("OkHttp")) {
            s.append(i.msg).append('\n');
        }
        return s.toString();
    }

    static void offline() {
        // With no active network info, the app sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void pageToEnd(final PPP_MainActivity a) throws Exception {
        final RecyclerView list = PPP_MainActivity.videoList;
        assertTrue(StartApp.waitUntil(() -> {
            // The list scrolls down while it can and up otherwise, so even a short list keeps
            // moving and keeps asking for pages until nextPage turns "0", the end marker.
            list.scrollBy(0, list.canScrollVertically(1) ? 300 : -300);
            return "0".equals(a.nextPage);
        }, 60000));
        // One more scroll after the last page, so the checks that follow show that a "0" cursor
        // asks for nothing more and hides loadMoreFrame.
        list.scrollBy(0, list.canScrollVertically(1) ? 300 : -300);
    }

    // Categories, grid of 13 with an ad slot every 5th, paging (reversed pages, stops at "0"), Home, Trending and its next page, category tap
    @Test
    public void loadsCategoriesPagesAndReloads() throws Exception {
        final PPP_MainActivity a = Robolectric.buildActivity(PPP_MainActivity.class).setup().get();
        pageToEnd(a);
        assertEquals(View.GONE, a.loadMoreFrame.getVisibility());
        // Thirteen ids in 15 slots: nulls sit at positions 5 and 11, one after every five videos.
        // Pages after the first appear in descending order, so 107–112 read 112 down to 107.
        assertEquals("101 102 103 104 105 - 106 112 111 110 109 108 - 107 114 113", ids(a));
        assertEquals(StubServer.base + "/videodata/preview_101.mp4", a.videos.get(0).getPurl());
        assertEquals(5, PPP_MainActivity.categoryList.getAdapter().getItemCount());
        a.trendingButton.performClick();
        assertTrue(loaded(a, "201"));
        pageToEnd(a);
        assertEquals("201 202 203 204 205 - 206 208 207", ids(a));
        a.homeButton.performClick();
        assertTrue(loaded(a, "101"));
        assertTrue(ids(a).startsWith("101 102 103 104 105 - 106"));
        pageToEnd(a);
        // Child 2 of the category list is the category whose only page holds 501–503.
        PPP_MainActivity.categoryList.getChildAt(2).performClick();
        assertTrue(loaded(a, "501"));
        assertEquals("501 502 503", ids(a));
    }

    // A failed request shows the no-data layout and a toast; offline shows only the animation and requests nothing
    @Test
    public void failureAndOffline() throws Exception {
        // Port 1 on loopback refuses the connection, so the request fails quickly and its error
        // message, which names the host, reaches the toast.
        PPP_MoreAppActivity.appUrl = "http://127.0.0.1:1/api/";
        final PPP_MainActivity a = Robolectric.buildActivity(PPP_MainActivity.class).setup().get();
        assertTrue(StartApp.waitUntil(() -> PPP_MainActivity.noDataLayout.getVisibility() == View.VISIBLE, 60000));
        assertEquals(View.GONE, PPP_MainActivity.videoList.getVisibility());
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        PPP_MoreAppActivity.appUrl = StubServer.base + "/api/";
        offline();
        // The log is cleared so that only this offline activity's requests are seen. One request
        // still finishes, but api.php and videonew.php never appear.
        ShadowLog.clear();
        PPP_MainActivity off = Robolectric.buildActivity(PPP_MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, off.animationView.getVisibility());
        assertTrue(StartApp.waitUntil(() -> requests().contains("<-- END HTTP"), 60000));
        assertFalse(requests().contains("api.php"));
        assertFalse(requests().contains("videonew.php"));
        assertNull(PPP_MainActivity.categoryList.getAdapter());
    }

    // An error status (no body) on the first page shows the no-data layout; on a later page a toast, and the cursor stays
    @Test
    public void errorStatusOnFirstAndLaterPage() throws Exception {
        // Under /none/ the server answers with an error status and no body.
        PPP_MoreAppActivity.appUrl = StubServer.base + "/none/";
        final PPP_MainActivity a = Robolectric.buildActivity(PPP_MainActivity.class).setup().get();
        assertTrue(StartApp.waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE, 60000));
        assertEquals(View.VISIBLE, PPP_MainActivity.noDataLayout.getVisibility());
        assertEquals(View.GONE, PPP_MainActivity.videoList.getVisibility());
        PPP_MoreAppActivity.appUrl = StubServer.base + "/api/";
        // Home loads the first page from the working path. appUrl is then switched back so that
        // the next page request fails.
        a.homeButton.performClick();
        PPP_MoreAppActivity.appUrl = StubServer.base + "/none/";
        final RecyclerView list = PPP_MainActivity.videoList;
        assertTrue(StartApp.waitUntil(() -> {
            list.scrollBy(0, 300);
            return "Not Found".equals(ShadowToast.getTextOfLatestToast());
        }, 60000));
        // Only the first page remains and the cursor stays at "2", so a failed later page neither
        // clears what was loaded nor advances.
        assertEquals("101 102 103 104 105 - 106", ids(a));
        assertEquals("2", a.nextPage);
        assertEquals(View.GONE, a.loadMoreFrame.getVisibility());
    }

    static String rateText(Dialog d) {
        // Returns an empty string when there is no dialog, so the comparisons below never meet a
        // null.
        return d == null ? "" : ((Button) d.findViewById(R.id.rate)).getText().toString();
    }

    // Main screen offline with the promo changed; once the catalogue's promo (asked next) shows: the changed one's dialog or null
    static Dialog promo(String type, String must, String version) throws Exception {
        JsonArray promos = StubServer.data.getAsJsonArray("promos");
        // The first promo in the shared server data is replaced by an edited deep copy. The
        // original is put back in finally once the request has finished, so later calls see
        // unchanged data.
        JsonObject saved = promos.get(0).getAsJsonObject(), p = saved.deepCopy();
        p.addProperty("type", type);
        p.addProperty("must", must);
        p.addProperty("newversionname", version);
        // "what" is set to the type so the changed promo's rate button shows that text, which
        // tells its dialog apart from the catalogue's "Install Now" one.
        p.addProperty("what", type);
        promos.set(0, p);
        // Offline mode keeps the video requests away, so the only response logged is the promo
        // request's.
        offline();
        ShadowLog.clear();
        ShadowDialog.reset();
        PPP_MainActivity a = Robolectric.buildActivity(PPP_MainActivity.class).setup().get();
        try {
            assertTrue(StartApp.waitUntil(() -> requests().contains("<-- END HTTP"), 60000));
        } finally {
            promos.set(0, saved);
        }
        // loadAds shows the promos. Waiting for the "Install Now" dialog, which comes after the
        // changed promo, guarantees the changed one had its chance to show.
        a.loadAds();
        assertTrue(StartApp.waitUntil(() -> rateText(ShadowDialog.getLatestDialog()).equals("Install Now"), 60000));
        // A dialog whose rate button reads the type came from the changed promo. Returning null
        // means that promo was filtered out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (rateText(d).equals(type)) {
                return d;
            }
        }
        return null;
    }

    // "normal" shows, "update" only for another version, other types never; must "true" -> cancelable with dismiss button; rate opens the URI
    @Test
    public void promoDialog() throws Exception {
        Dialog d = promo("normal", "true", "1.0");
        // must "true" gives a cancelable dialog with the yes button visible. The "false" case
        // below blocks cancelling and hides that button.
        assertTrue(shadowOf(d).isCancelable());
        assertEquals(View.VISIBLE, d.findViewById(R.id.yes).getVisibility());
        d.findViewById(R.id.rate).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.photoframes.studio", store.getDataString());
        assertFalse(d.isShowing());
        d = promo("update", "false", "2.0");
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.findViewById(R.id.yes).getVisibility());
        assertNull(promo("update", "true", "1.0"));
        assertNull(promo("other", "true", "2.0"));
    }

    static void settle(PPP_MainActivity a) {
        // Fifty idles of 20 ms (about one second) with computeScroll on each let the drawer's
        // slide finish.
        for (int i = 0; i < 50; i++) {
            StartApp.idleFor(20);
            a.drawerLayout.computeScroll();
        }
    }

    // Drawer toggle, rate/share/privacy/Instagram intents, more-menu, album and collection, back twice -> exit screen
    @Test
    public void drawerLinksAndBack() throws Exception {
        offline();
        PPP_MainActivity a = Robolectric.buildActivity(PPP_MainActivity.class).setup().get();
        a.navigationIcon.performClick();
        settle(a);
        // 3 is Gravity.LEFT, the side the drawer opens from.
        assertTrue(a.drawerLayout.isDrawerOpen(3));
        a.navigationIcon.performClick();
        settle(a);
        assertFalse(a.drawerLayout.isDrawerVisible(3));
        a.rateAppButton.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + a.getPackageName(), started().getDataString());
        a.shareAppButton.performClick();
        // Share wraps its SEND intent in a chooser, so the inner intent is read from EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + a.getPackageName()));
        a.privacyButton.performClick();
        assertEquals("https://sites.google.com/view/sample-privacy-policy/", started().getDataString());
        a.instagramButton.performClick();
        assertEquals("https://www.instagram.com/sample.profile/", started().getDataString());
        a.morePopButton.performClick();
        assertEquals(1, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        a.albumButton.performClick();
        assertEquals(PPP_Album_Activity.class.getName(), started().getComponent().getClassName());
        a.collectionButton.performClick();
        assertEquals(PPP_Album_Activity.class.getName(), started().getComponent().getClassName());
        // The first back press only arms the exit with a toast and starts nothing. The second
        // opens the exit screen and finishes the activity.
        a.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        a.onBackPressed();
        assertEquals(PPP_ExitActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
