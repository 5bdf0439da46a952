/*
 * Exercises the video editor against the local stub server and real ffmpeg. setUp points the
 * more-app API base and the video data base at the server, clears the editor's static preview path
 * and mode, creates the app folder and copies blankimage.jpg from assets into the cache. editor()
 * builds the launch intent from the options the server returns for a template id, after
 * downloading that template's video. Helpers make test media, drive pick-and-crop and the audio
 * choice. The last two tests call buildCommand and parseProgress on an unstarted activity.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;
import com.theartofdev.edmodo.cropper.CropImage;

import app.api.model.ApiClient;
import app.api.model.VideoConfig;
import app.api.model.VideoItem;
import app.util.VideoGlobals;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PPP_Video_EditorTest {
    Context app;
    File dir;
    File template;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        PPP_MoreAppActivity.appUrl = StubServer.base + "/api/";
        VideoGlobals.videoBaseUrl = StubServer.base + "/videodata/";
        PPP_Video_Editor.previewVideoPath = null;
        PPP_Video_Editor.videoMode = false;
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        dir.mkdirs();
        // REPLACE_EXISTING lets every test overwrite the copy left by an earlier one.
        Files.copy(app.getAssets().open("blankimage.jpg"), new File(app.getCacheDir(), "blankimage.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Builds ffmpeg -y -loglevel error, then the args, then the output path last; the length is
     * args plus 5, four fixed words and the output. Two args therefore give seven entries. Exit
     * status 0 is asserted, so a failed render stops the test here, with ffmpeg's errors shown
     * through inheritIO.
     */
    public static File ffmpeg(File out, String... args) throws Exception {
        String[] cmd = new String[args.length + 5];
        System.arraycopy(new String[]{"ffmpeg", "-y", "-loglevel", "error"}, 0, cmd, 0, 4);
        System.arraycopy(args, 0, cmd, 4, args.length);
        cmd[cmd.length - 1] = out.getPath();
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    /**
     * Builds a lavfi test pattern at 160x120 and 25 fps plus a sine tone, each `seconds` long,
     * encoded as H.264 yuv420p with AAC; -shortest ends the file with the shorter stream.
     */
    public static File clip(File out, int seconds) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=s=160x120:r=25:d=" + seconds, "-f", "lavfi", "-i", "sine=d=" + seconds,
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest");
    }

    // The editor as the preview screen opens it: template from ooption.php, downloaded template video.
    Intent editor(String id) throws Exception {
        VideoGlobals.currentVideo = new VideoItem();
        VideoGlobals.currentVideo.id = id;
        VideoGlobals.currentVideo.vurl = VideoGlobals.legacyVideoBaseUrl + "template_" + id + ".mp4";
        template = new File(dir, "template_" + id + ".mp4");
        // The download uses getVurl(), not vurl directly, so the server must serve whatever URL
        // the getter gives. The saved file's path is passed as picturePath and later expected in
        // place of {video_url}.
        Files.copy(new URL(VideoGlobals.currentVideo.getVurl()).openStream(), template.toPath(), StandardCopyOption.REPLACE_EXISTING);
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        // This is a synchronous Retrofit call with body {"id": id}; the first reportData entry
        // supplies every extra below.
        VideoConfig c = ApiClient.getApiService().getOptions(body).execute().body().reportData.get(0);
        return new Intent(app, PPP_Video_Editor.class).putExtra("total_image", c.getTotalImage())
                .putExtra("image_list", c.getImgList()).putExtra("image_ratio", c.getImgRatio())
                .putExtra("video_resolution", c.getVideoResolution()).putExtra("ff_cmd", c.getFfCmd())
                .putExtra("ff_cmd_video", c.getFfCmdVideo()).putExtra("ff_cmd_user", c.getFfCmdUser())
                .putExtra("duration", c.getDuration()).putExtra("colorkey_rand", c.getColorKeyRand())
                .putExtra("opt_video", "").putExtra("picturePath", template.getPath());
    }

    // Tap a slot, pick an image, crop it on the crop screen and hand the result back.
    void pickAndCrop(PPP_Video_Editor ed, int slot, String ratio) throws Exception {
        RecyclerView slots = ed.findViewById(R.id.num_img_list);
        // The slot list fills asynchronously, so the test waits until the tapped index exists.
        assertTrue(StartApp.waitUntil(() -> slots.getChildCount() > slot, 5000));
        slots.getChildAt(slot).performClick();
        IntentForResult pick = shadowOf(ed).getNextStartedActivityForResult();
        // Request code 9162 is the gallery pick; the reply is a single 200x300 frame returned as a
        // file Uri.
        assertEquals(9162, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = ffmpeg(new File(app.getCacheDir(), "pick.jpg"), "-f", "lavfi", "-i", "testsrc=s=200x300", "-frames:v", "1");
        shadowOf(ed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        IntentForResult crop = shadowOf(ed).getNextStartedActivityForResult();
        // Request code 203 is the crop screen; its aspect comes from the template as "x,y", for
        // example "1,1" for template 102 and "9,16" for 101.
        assertEquals(203, crop.requestCode);
        assertEquals(ratio, crop.intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0) + "," + crop.intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
        // The crop intent is launched as a real activity so the image is actually cropped.
        Activity cropper = StartApp.start(crop.intent);
        // The crop screen's layout is fixed: in its first content view, child 0 is the image and
        // child 1 the crop button. The button is pressed only after the image has loaded.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(StartApp.waitUntil(() -> ((android.widget.ImageView) screen.getChildAt(0)).getDrawable() != null, 20000));
        screen.getChildAt(1).performClick();
        assertTrue(StartApp.waitUntil(cropper::isFinishing, 20000));
        // The crop screen's own result code and data are handed to the editor as if that screen
        // had returned.
        shadowOf(ed).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        String cropped = CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri().getPath();
        assertTrue(new File(cropped).exists());
        assertEquals(cropped, ed.selectedImagePaths[slot]);
    }

    // Photo mode with a leading default image: pick, crop, render, save screen.
    @Test
    public void photoModeRendersCroppedImageIntoVideo() throws Exception {
        // Template 102 has two slots plus a default image.
        PPP_Video_Editor ed = (PPP_Video_Editor) StartApp.start(editor("102"));
        assertEquals(2, ed.imageAdapter.getItemCount());
        pickAndCrop(ed, 0, "1,1");
        // With a default image, imagePaths[0] holds it, so slot i lands at imagePaths[i + 1]: slot
        // 0 goes to index 1.
        assertEquals(ed.selectedImagePaths[0], ed.imagePaths[1]);
        // The pick and crop intents are cleared so that the poll below can only see the save
        // screen.
        shadowOf(ed).clearNextStartedActivities();
        ed.findViewById(R.id.save_video).performClick();
        assertTrue(ed.progressDialog.isShowing());
        float[] seen = {0};
        // The test polls every 100 ms for up to 60 s, keeping the peak progress percent, and stops
        // once any activity is started.
        assertTrue(StartApp.waitUntil(() -> {
            seen[0] = Math.max(seen[0], ed.progressView.getPercent());
            StartApp.idleFor(100);
            return shadowOf(ed).peekNextStartedActivity() != null;
        }, 60000));
        assertTrue(seen[0] > 0);
        Intent saved = shadowOf(ed).getNextStartedActivity();
        assertEquals(PPP_Save_Video_Activity.class.getName(), saved.getComponent().getClassName());
        String out = saved.getStringExtra("videourl");
        // The output sits in the app folder as video_ followed by six numeric groups and .mp4.
        assertTrue(out, out.matches(dir + "/video_\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        assertTrue(new File(out).length() > 1000);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out));
        assertTrue(ed.isFinishing());
    }

    // A failed render closes the progress dialog with a toast and asks nothing.
    @Test
    public void failedRenderAsksNothing() throws Exception {
        PPP_Video_Editor ed = (PPP_Video_Editor) StartApp.start(editor("101"));
        // ffCmd is split on '&', so this becomes ["-i", ".../missing.mp4", "{dest_url}"]; the
        // input does not exist, so ffmpeg fails.
        ed.ffCmd = "-i&" + new File(dir, "missing.mp4") + "&{dest_url}";
        ed.findViewById(R.id.save_video).performClick();
        assertTrue(ed.progressDialog.isShowing());
        assertTrue(StartApp.waitUntil(() -> "Fail to Render. Please Go back_btn and Try Again..".equals(ShadowToast.getTextOfLatestToast()), 60000));
        // Pending main-looper tasks are run before the dialog state is checked.
        StartApp.idleFor(0);
        // The latest dialog is still the progress dialog, which shows that no other dialog was
        // opened.
        assertSame(ed.progressDialog, ShadowDialog.getLatestDialog());
        assertFalse(ed.progressDialog.isShowing());
    }

    // Slots without a default image map one to one.
    @Test
    public void slotsWithoutDefaultImageHaveNoOffset() throws Exception {
        PPP_Video_Editor ed = (PPP_Video_Editor) StartApp.start(editor("101"));
        // Template 101 has three slots and no default image, so slot 1 maps to imagePaths[1].
        assertEquals(3, ed.imageAdapter.getItemCount());
        pickAndCrop(ed, 1, "9,16");
        assertEquals(ed.selectedImagePaths[1], ed.imagePaths[1]);
        // The unpicked slots 0 and 2 hold the same path.
        assertEquals(ed.imagePaths[0], ed.imagePaths[2]);
    }

    /**
     * In video mode, save opens an audio dialog, and the radio id picks the command: rb_original
     * gives ffCmdVideo and rb_track gives ffCmdUser. After Done, the test waits for commandId,
     * then compares commandArgs with that command split on '&', with {img_url1}, {video_url} and
     * {dest_url} filled in.
     */
    void saveWithAudio(PPP_Video_Editor ed, int choice, String cmd) throws Exception {
        ed.findViewById(R.id.save_video).performClick();
        Dialog audio = ShadowDialog.getLatestDialog();
        audio.findViewById(choice).performClick();
        audio.findViewById(R.id.done_video).performClick();
        assertTrue(StartApp.waitUntil(() -> ed.commandId != null, 20000));
        assertArrayEquals(cmd.replace("{img_url1}", PPP_Video_Editor.previewVideoPath).replace("{video_url}", template.getPath())
                .replace("{dest_url}", ed.outputPath).split("&"), ed.commandArgs);
    }

    // Video mode: pick a clip, trim screen, clip shown; audio choice picks the command; back paths.
    @Test
    public void videoModeRendersPickedClip() throws Exception {
        // This 4-second clip is longer than template 103's duration "3", which the editor passes
        // to the trim screen with "270:480".
        File clip = clip(new File(app.getCacheDir(), "picked.mp4"), 4);
        ActivityController<PPP_Video_Editor> c = Robolectric.buildActivity(PPP_Video_Editor.class, editor("103")).setup();
        PPP_Video_Editor ed = c.get();
        ed.findViewById(R.id.card_video).performClick();
        IntentForResult pick = shadowOf(ed).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        shadowOf(ed).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent trim = shadowOf(ed).getNextStartedActivity();
        assertEquals(PPP_Trim_Video.class.getName(), trim.getComponent().getClassName());
        assertEquals(clip.getPath(), trim.getStringExtra("EXTRA_VIDEO_PATH"));
        assertEquals("3", trim.getStringExtra("duration"));
        assertEquals("270:480", trim.getStringExtra("video_resolution"));
        // The test does not run the trim screen; it does what that screen leaves behind: a trimmed
        // file in the app folder and the two statics set.
        File temp = new File(dir, "trimmed.mp4");
        Files.copy(clip.toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PPP_Video_Editor.previewVideoPath = temp.getPath();
        PPP_Video_Editor.videoMode = true;
        // A pause and resume makes the editor show the clip list in place of the image list, which
        // it does not show before the resume.
        c.pause().resume();
        assertEquals(View.VISIBLE, ed.findViewById(R.id.video_list).getVisibility());
        assertEquals(View.GONE, ed.imageListView.getVisibility());
        saveWithAudio(ed, R.id.rb_original, ed.ffCmdVideo);
        // The test waits for ffmpeg to end, then requires a non-trivial output file.
        assertTrue(StartApp.waitUntil(() -> !ed.commandRunner.isCommandRunning(ed.commandId), 60000));
        assertTrue(new File(ed.outputPath).length() > 1000);

        // The statics still hold video mode and the clip, so this fresh editor also starts in
        // video mode.
        PPP_Video_Editor ed2 = (PPP_Video_Editor) StartApp.start(editor("103"));
        saveWithAudio(ed2, R.id.rb_track, ed2.ffCmdUser);
        // Back during a render asks first. No keeps the render and its progress dialog; a second
        // back with Yes stops the command, deletes the clip and finishes.
        ed2.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.no).performClick();
        assertFalse(ask.isShowing());
        assertTrue(ed2.progressDialog.isShowing());
        ed2.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(ed2.commandRunner.isCommandRunning(ed2.commandId));
        assertFalse(temp.exists());
        assertTrue(ed2.isFinishing());

        // Files.copy without REPLACE_EXISTING throws if the file exists, so this also relies on
        // the Yes above having deleted it.
        Files.copy(clip.toPath(), temp.toPath());
        PPP_Video_Editor ed3 = (PPP_Video_Editor) StartApp.start(editor("103"));
        // With no render running, back finishes at once and still deletes the trimmed clip.
        ed3.onBackPressed();
        assertFalse(temp.exists());
        assertTrue(ed3.isFinishing());
    }

    // Rule: placeholders with and without a default image, and in video mode.
    @Test
    public void buildCommandFillsPlaceholders() {
        // This is a bare instance with fields set by hand; no lifecycle runs, and the output path
        // comes from the StringBuilder.
        PPP_Video_Editor ed = new PPP_Video_Editor();
        ed.videoPath = "v";
        String cmd = "{def_img}&{img_url1}&{img_url2}&{img_url3}&{video_url}&{dest_url}";
        ed.totalImageCount = "2";
        ed.imagePaths = new String[]{"d", "a", "b"};
        // Count 2 with three paths: "d" fills {def_img}, "a" and "b" fill the slots, {img_url3}
        // stays because there are only two slots, and "v" and "o" fill the rest.
        assertEquals("d&a&b&{img_url3}&v&o", ed.buildCommand(cmd, new StringBuilder("o")));
        ed.totalImageCount = "3";
        ed.imagePaths = new String[]{"a", "b", "c"};
        // Count 3 with three paths leaves no default, so {def_img} stays literal.
        assertEquals("{def_img}&a&b&c&v&o", ed.buildCommand(cmd, new StringBuilder("o")));
        PPP_Video_Editor.videoMode = true;
        PPP_Video_Editor.previewVideoPath = "clip";
        // In video mode, {img_url1} takes previewVideoPath and the other image slots stay
        // unfilled.
        assertEquals("{def_img}&clip&{img_url2}&{img_url3}&v&o", ed.buildCommand(cmd, new StringBuilder("o")));
        ed.totalImageCount = "2";
        // Count 2 in video mode still fills {def_img} from imagePaths[0], which is "a".
        assertEquals("a&clip&{img_url2}&{img_url3}&v&o", ed.buildCommand(cmd, new StringBuilder("o")));
    }

    // Rule: progress on both screens: last time= wins, other lines keep it, an unreadable time= gives 0.
    @Test
    public void parseProgressOnBothScreens() {
        PPP_Video_Editor ed = new PPP_Video_Editor();
        // With a 10 s duration, time=00:00:05.00 gives 5 / 10 = 50 percent.
        ed.videoDuration = 10;
        PPP_Trim_Video trim = new PPP_Trim_Video();
        trim.durationSeconds = 10;
        for (java.util.function.ToIntFunction<String> p : java.util.Arrays.<java.util.function.ToIntFunction<String>>asList(ed::parseProgress, trim::parseProgress)) {
            // When a line holds two time= fields, the last one, 5 s, is used.
            assertEquals(50, p.applyAsInt("frame=1 time=00:00:01.00 x time=00:00:05.00 bitrate"));
            // Lines without time= keep the last value, even an empty line.
            assertEquals(50, p.applyAsInt("Stream mapping:"));
            assertEquals(50, p.applyAsInt(""));
            // An unreadable time=N/A gives 0, and later lines without time= keep that 0.
            assertEquals(0, p.applyAsInt("frame=0 time=N/A"));
            assertEquals(0, p.applyAsInt("Stream mapping:"));
        }
    }
}
