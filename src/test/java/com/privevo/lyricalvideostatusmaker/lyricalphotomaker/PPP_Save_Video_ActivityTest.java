/*
 * Checks PPP_Save_Video_Activity, which plays a finished video named by the "videourl" extra,
 * toggles pause on touch, shares the video to given apps through a FileProvider URI, and shows a
 * rating dialog once, governed by PrefManager.RATE_KEY. Before each test, the ffmpeg command-line
 * tool writes a one-second 64x64 video into "Lyrical Video Maker" on external storage. open()
 * launches the screen on that path.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import app.core.lib.common.PrefManager;
import app.core.lib.common.RatingDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StartApp;

@RunWith(RobolectricTestRunner.class)
public class PPP_Save_Video_ActivityTest {
    File video;
    /**
     * These preferences are the ones the activity reads, so setting RATE_KEY here decides whether
     * the dialog appears on open.
     */
    PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    @Before
    public void makeVideo() throws Exception {
        video = new File(Environment.getExternalStorageDirectory(), "Lyrical Video Maker/video_1.mp4");
        video.getParentFile().mkdirs();
        // Output is discarded, and waitFor blocks until ffmpeg exits, so the file exists before
        // any test opens it. ffmpeg must be on the PATH.
        new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "color=s=64x64:d=1", "-pix_fmt", "yuv420p", video.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }

    PPP_Save_Video_Activity open() throws Exception {
        return (PPP_Save_Video_Activity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(),
                PPP_Save_Video_Activity.class).putExtra("videourl", video.getPath()));
    }

    // Plays, a touch pauses and resumes, shares through the FileProvider (toast when no app takes it), Home
    @Test
    public void playsSharesAndGoesHome() throws Exception {
        // RATE_KEY true keeps the rating dialog from showing, as the null check below confirms.
        prefs.setBoolean(PrefManager.RATE_KEY, true);
        PPP_Save_Video_Activity a = open();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowVideoView vv = shadowOf(a.videoView);
        assertEquals(video.getPath(), vv.getVideoURIString());
        assertEquals(ShadowVideoView.START, vv.getCurrentVideoState());
        // A single down event toggles playback. The same event again resumes it.
        a.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.PAUSE, vv.getCurrentVideoState());
        assertEquals(View.VISIBLE, a.playingStatus.getVisibility());
        assertEquals(R.drawable.ic_play_new, shadowOf(a.playPauseButton.getDrawable()).getCreatedFromResId());
        a.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(ShadowVideoView.START, vv.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause_new, shadowOf(a.playPauseButton.getDrawable()).getCreatedFromResId());
        // After 3 seconds the playing-status overlay hides itself.
        StartApp.idleFor(3000);
        assertEquals(View.GONE, a.playingStatus.getVisibility());

        // The space in the folder name appears as %20 under the provider's external_files path.
        Uri uri = Uri.parse("content://" + a.getPackageName() + ".provider/external_files/Lyrical%20Video%20Maker/video_1.mp4");
        View[] buttons = {a.whatsappButton, a.facebookButton, a.instaButton, a.moreButton};
        // null stands for the More button, which sends through a chooser with no target package.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < 4; i++) {
            buttons[i].performClick();
            Intent send = shadowOf(a).getNextStartedActivity();
            if (packages[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, send.getAction());
                send = send.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        a.findViewById(R.id.home).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(PPP_MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

        // With checkActivities on, a start that nothing resolves fails. Each app-specific share
        // then shows "Please Install", and More starts nothing.
        shadowOf(a.getApplication()).checkActivities(true);
        String[] names = {"WhatsApp", "Facebook", "Instagram"};
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals("Please Install " + names[i], ShadowToast.getTextOfLatestToast());
        }
        a.moreButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // The rate dialog shows once; low rating -> feedback to the listener, high -> store page
    @Test
    public void rateDialogOnce() throws Exception {
        PPP_Save_Video_Activity a = open();
        RatingDialog d = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String[] got = new String[1];
        // The dialog's own listener is wrapped so the feedback text is captured while its usual
        // handling still runs.
        RatingDialog.Builder.FeedbackListener own = d.builder.feedbackListener;
        d.builder.feedbackListener = f -> { got[0] = f; own.onFeedback(f); };
        ((RatingBar) d.findViewById(R.id.rating_bar)).setRating(2);
        // A rating of 2 shows the submit button for written feedback instead of opening the store.
        assertEquals(View.VISIBLE, d.findViewById(R.id.rating_submit).getVisibility());
        ((EditText) d.findViewById(R.id.rating_feedback)).setText("slow");
        d.findViewById(R.id.rating_submit).performClick();
        assertEquals("slow", got[0]);
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second open shows no new dialog, so the latest is still d.
        open();
        assertSame(d, ShadowDialog.getLatestDialog());

        // With RATE_KEY false the dialog shows again. A rating of 5 opens the store page at once
        // and closes the dialog.
        prefs.setBoolean(PrefManager.RATE_KEY, false);
        a = open();
        d = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.rating_bar)).setRating(5);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + a.getPackageName(), store.getDataString());
        assertFalse(d.isShowing());
    }
}
