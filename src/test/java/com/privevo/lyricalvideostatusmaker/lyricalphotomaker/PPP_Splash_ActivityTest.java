/*
 * Checks app start-up and the splash screen's storage-permission loop. The application object must
 * be the PPP_App instance and must already have found ffmpeg. The splash is opened through the
 * launcher intent and refused once while a rationale is allowed, which makes it ask again and stay
 * put. Once granted, it must open PPP_MoreAppActivity after exactly 3 s. A second launch repeats
 * the flow with the permission denied and no rationale.
 */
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

import nl.bravobit.ffmpeg.FFmpeg;
import stubserver.StartApp;

@RunWith(RobolectricTestRunner.class)
public class PPP_Splash_ActivityTest {
    /**
     * Robolectric records a permission request as a started activity with this action, so finding
     * it among started activities shows that the splash asked.
     */
    static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    // The app object runs the ffmpeg check; the splash re-asks when refused, opens the start screen 3 s after the grant, or after a refusal it can't ask past
    @Test
    public void asksUntilGrantedThenOpensStartScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, PPP_App.getInstance());
        assertTrue(FFmpeg.available);
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", first.requestedPermissions[0]);
        assertEquals(ASK, shadowOf(splash).getNextStartedActivity().getAction());
        // With a rationale allowed, the refusal looks like one the splash may ask past, so it must
        // request again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(first.requestedPermissions[0], true);
        refuse(splash);
        assertEquals(ASK, shadowOf(splash).getNextStartedActivity().getAction());
        // Five idle seconds with nothing started show that a refusal alone never opens the next
        // screen.
        StartApp.idleFor(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        StartApp.grantStorage(splash);
        // The 2900 ms and 200 ms idles bracket the 3 s delay: there is nothing at 2.9 s and the
        // next screen appears by 3.1 s.
        StartApp.idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        StartApp.idleFor(200);
        assertEquals(PPP_MoreAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The first run granted storage for the whole application, so it is denied again before
        // the second launch.
        shadowOf(app).denyPermissions(first.requestedPermissions);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(first.requestedPermissions[0], false);
        Activity denied = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(ASK, shadowOf(denied).getNextStartedActivity().getAction());
        refuse(denied);
        // This time the refusal starts nothing at once, not even a new request, yet the next
        // screen still opens after 3 s.
        assertNull(shadowOf(denied).getNextStartedActivity());
        StartApp.idleFor(3000);
        assertEquals(PPP_MoreAppActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
    }

    // Answers the splash's last permission request with a refusal.
    static void refuse(Activity splash) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The reply copies the requested names and marks two entries as -1,
        // PackageManager.PERMISSION_DENIED, whatever the number of names.
        Intent refused = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1});
        // Delivering under the "@android:requestPermissions:" who-string makes Activity route this
        // to onRequestPermissionsResult rather than onActivityResult.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, -1, refused);
    }
}
