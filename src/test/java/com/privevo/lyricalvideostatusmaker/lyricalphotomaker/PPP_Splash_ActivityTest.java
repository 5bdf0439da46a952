package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import h.a.a.i_2;
import stubserver.StartApp;

@RunWith(RobolectricTestRunner.class)
public class PPP_Splash_ActivityTest {
    static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    // Job 1: the app object runs the ffmpeg check; the splash re-asks when refused, opens the start screen 3 s after the grant
    @Test
    public void asksUntilGrantedThenOpensStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, PPP_App.getInstance());
        assertTrue(i_2.available);
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", first.requestedPermissions[0]);
        assertEquals(ASK, shadowOf(splash).getNextStartedActivity().getAction());
        Intent refused = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", first.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1});
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", first.requestCode, -1, refused);
        assertEquals(ASK, shadowOf(splash).getNextStartedActivity().getAction());
        StartApp.idleFor(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        StartApp.grantStorage(splash);
        StartApp.idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        StartApp.idleFor(200);
        assertEquals(PPP_MoreAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
