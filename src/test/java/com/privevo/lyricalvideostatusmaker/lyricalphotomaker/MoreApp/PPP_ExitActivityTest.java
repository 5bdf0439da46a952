/*
 * Builds the start screen to fill PPP_MoreAppActivity.backAppList from the stub server, then
 * drives the exit and thanks screens with Robolectric and checks, for each finished activity,
 * which screen it started next. Static app state is reset before each test, so counts come only
 * from this test's fetches.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PPP_ExitActivityTest {

    @Before
    public void setUp() {
        // StubServer.start runs first so the fetches below have a server to reach.
        StubServer.start();
        PPP_MoreAppActivity.appUrl = "";
        // backAppList is static and would keep apps from an earlier test, changing the grid count.
        PPP_MoreAppActivity.backAppList.clear();
    }

    static void fetch() throws Exception {
        final PPP_MoreAppActivity start = Robolectric.buildActivity(PPP_MoreAppActivity.class).setup().get();
        // The start screen's loading dialog closing marks the end of the fetch; waitUntil polls
        // for up to 60 seconds.
        assertTrue(StartApp.waitUntil(() -> !start.loadingDialog.isShowing(), 60000));
    }

    static String next(Activity a) {
        // Each button must finish the screen as well as start the next one.
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    // Grid of the last fetch's back apps, each once; No -> start screen; Yes and back -> thanks screen; Finish and back on it close the task
    @Test
    public void exitAndThanks() throws Exception {
        fetch();
        PPP_ExitActivity exit = Robolectric.buildActivity(PPP_ExitActivity.class).setup().get();
        exit.noButton.performClick();
        assertEquals(PPP_MoreAppActivity.class.getName(), next(exit));
        fetch();
        exit = Robolectric.buildActivity(PPP_ExitActivity.class).setup().get();
        // Three apps after two fetches shows the list is not filled twice.
        assertEquals(3, exit.moreAppsGrid.getAdapter().getItemCount());
        assertTrue(StartApp.screenText(exit).contains("Status Saver"));
        exit = Robolectric.buildActivity(PPP_ExitActivity.class).setup().get();
        exit.yesButton.performClick();
        assertEquals(PPP_ThanksActivity.class.getName(), next(exit));
        exit = Robolectric.buildActivity(PPP_ExitActivity.class).setup().get();
        exit.onBackPressed();
        assertEquals(PPP_ThanksActivity.class.getName(), next(exit));
        Activity thanks = Robolectric.buildActivity(PPP_ThanksActivity.class).setup().get();
        thanks.findViewById(R.id.finishbtn).performClick();
        assertTrue(thanks.isFinishing());
        thanks = Robolectric.buildActivity(PPP_ThanksActivity.class).setup().get();
        thanks.onBackPressed();
        assertTrue(thanks.isFinishing());
    }
}
