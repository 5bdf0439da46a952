/*
 * Runs the trim screen against real ffmpeg and ffprobe binaries on the host. setUp creates the
 * app's storage folder, renders a 5-second test clip and resets the editor's static hand-off
 * fields. Each test then opens PPP_Trim_Video on that clip and presses save. The first test
 * follows the whole path for a numeric and a non-numeric duration; the second interrupts the
 * export with back. probe checks output files by their content rather than by their existence.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StartApp;

@RunWith(RobolectricTestRunner.class)
public class PPP_Trim_VideoTest {
    Context app;
    File clip;
    PPP_Trim_Video trim;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The output folder named after the app must exist before the trim screen writes into it.
        new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).mkdirs();
        clip = PPP_Video_EditorTest.clip(new File(app.getCacheDir(), "long.mp4"), 5);
        // These statics survive across tests in one JVM, so they are cleared to prove that this
        // run sets them.
        PPP_Video_Editor.previewVideoPath = null;
        PPP_Video_Editor.videoMode = false;
        // The media player reports the real length of the trimmed clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo((int) (1000 * Double.parseDouble(probe(trim.inputPath)[2])), 0));
    }

    /**
     * ffprobe with csv=p=0 prints the stream's width and height, then the format duration;
     * splitting on commas and whitespace gives, for example, ["320","320","3.000000"], so index 2
     * is the seconds. Errors are rethrown unchecked so the method can be called inside the
     * media-info lambda.
     */
    static String[] probe(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream=width,height:format=duration", "-of", "csv=p=0", path).start();
            return new String(p.getInputStream().readAllBytes()).trim().split("[,\\s]+");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Duration and resolution are passed as strings, the way the editor launches this screen.
     */
    void startAndSave(String duration) throws Exception {
        trim = (PPP_Trim_Video) StartApp.start(new Intent(app, PPP_Trim_Video.class).putExtra("EXTRA_VIDEO_PATH", clip.getPath())
                .putExtra("duration", duration).putExtra("video_resolution", "320:320"));
        trim.trimmer.saveButton.performClick();
    }

    // Trim, rescale with progress, hand the clip to the editor; max duration only for digits.
    @Test
    public void trimsRescalesAndHandsClipToEditor() throws Exception {
        // "3" is all digits and caps the output at 3 s; "3s" is not, so no cap applies and the
        // whole 5-second clip comes through, as the check on out[2] expects.
        for (String duration : new String[]{"3", "3s"}) {
            startAndSave(duration);
            // A one-element array lets the lambda record the highest percent seen, since the
            // view's value at the end need not be its peak.
            float[] seen = {0};
            assertTrue(StartApp.waitUntil(() -> {
                seen[0] = Math.max(seen[0], trim.progressView.getPercent());
                StartApp.idleFor(100);
                return trim.isFinishing();
            }, 60000));
            assertTrue(seen[0] > 0);
            assertTrue(PPP_Video_Editor.videoMode);
            String[] out = probe(PPP_Video_Editor.previewVideoPath);
            assertEquals("320", out[0]);
            assertEquals("320", out[1]);
            assertEquals(duration.equals("3") ? 3 : 5, Double.parseDouble(out[2]), 0.1);
            // Once rescaled, the intermediate trimmed input is gone.
            assertFalse(new File(trim.inputPath).exists());
            // The output is removed so the second loop pass starts without the first pass's file.
            new File(PPP_Video_Editor.previewVideoPath).delete();
        }
    }

    // Back during export asks first; Yes deletes the trimmed input and finishes.
    @Test
    public void backDuringExportAsksFirst() throws Exception {
        startAndSave("3");
        // The test waits until the ffmpeg task handle exists so that back lands during the export,
        // not before it starts.
        assertTrue(StartApp.waitUntil(() -> trim.ffmpegTask != null, 60000));
        assertEquals(View.VISIBLE, trim.exportLayout.getVisibility());
        // Back does not finish at once; it shows a confirmation dialog first.
        trim.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(trim.isFinishing());
        ask.findViewById(R.id.yes).performClick();
        assertFalse(new File(trim.inputPath).exists());
        // After Yes, the task is no longer running, the trimmed input is deleted and the screen is
        // finishing.
        assertFalse(trim.ffmpegRunner.isCommandRunning(trim.ffmpegTask));
        assertTrue(trim.isFinishing());
    }
}
