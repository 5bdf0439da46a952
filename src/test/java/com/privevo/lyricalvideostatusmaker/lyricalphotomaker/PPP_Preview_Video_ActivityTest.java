/*
 * Tests PPP_Preview_Video_Activity, which plays a template's preview clip and downloads the
 * template video into a .Temp_Video folder before opening the editor. setUp fetches the first
 * video of category 13 through ApiClient and stores it in VideoGlobals.currentVideo, which the
 * activity reads when it is created, so the screen is built only after that call. Storage is
 * mounted through ShadowEnvironment and given 1 GB free through ShadowStatFs. target is where the
 * template for item 101 lands. The helpers read the player state and the play/pause icon, and poll
 * the progress view until an activity starts.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaSystem;

import com.google.gson.JsonObject;
import com.privevo.lyricalvideostatusmaker.lyricalphotomaker.MoreApp.PPP_MoreAppActivity;
import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.api.model.ApiClient;
import app.util.VideoGlobals;
import stubserver.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PPP_Preview_Video_ActivityTest {
    PPP_Preview_Video_Activity screen;
    File target;
    String media;
    /**
     * editorStarted fills this on every poll, so a test can prove that values between 0 and 100
     * were shown.
     */
    List<Float> percents = new ArrayList<Float>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        media = StubServer.base + "/videodata/";
        PPP_MoreAppActivity.appUrl = StubServer.base + "/api/";
        VideoGlobals.videoBaseUrl = media;
        JsonObject page = new JsonObject();
        page.addProperty("cid", "13");
        page.addProperty("nextpage", "1");
        // The call runs synchronously, so currentVideo is set before the screen exists. The first
        // item of this page is video 101, whose preview and template files the tests rely on.
        VideoGlobals.currentVideo = ApiClient.getApiService().getVideos(page).execute().body().getReportData().get(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1 << 30 bytes is 1 GB, well above the 100 MB limit the refusal test probes.
        freeSpace(1L << 30);
        screen = Robolectric.buildActivity(PPP_Preview_Video_Activity.class).setup().get();
        target = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/.Temp_Video/template_101.mp4");
    }

    static void freeSpace(long bytes) {
        // Dividing by BLOCK_SIZE turns bytes into blocks. Registering that count as total, free
        // and available makes every space query report the given amount.
        int blocks = (int) (bytes / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    boolean playing() {
        JZMediaSystem player = (JZMediaSystem) screen.videoView.mediaInterface;
        // mediaPlayer is null until a surface arrives, so it is checked before asking whether the
        // player is playing.
        return player.mediaPlayer != null && player.isPlaying();
    }

    int icon() {
        // The icon is identified by the resource it was created from.
        return shadowOf(screen.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    Intent editorStarted() throws Exception {
        // add always returns true, so the condition comes down to the peek. Each poll still
        // records the current percent, and peek leaves the intent in place for the get below.
        assertTrue(StartApp.waitUntil(() -> percents.add(screen.progressView.getPercent())
                && shadowOf(screen).peekNextStartedActivity() != null, 60000));
        return shadowOf(screen).getNextStartedActivity();
    }

    // The preview clip plays, a frame tap pauses and resumes, share sends the video URL as text.
    @Test
    public void previewPlaysPausesAndShares() throws Exception {
        String preview = media + "preview_101.mp4";
        assertEquals(preview, screen.videoView.jzDataSource.getCurrentUrl());
        // Registering a 3000 ms clip lets ShadowMediaPlayer prepare this URL instead of failing on
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The saved surface is cleared so the player takes the new SurfaceTexture. Calling the
        // listener directly starts playback as a surface becoming available would.
        JZMediaInterface.SAVED_SURFACE = null;
        screen.videoView.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 270, 480);
        assertTrue(StartApp.waitUntil(this::playing, 10000));

        screen.videoViewFrame.performClick();
        assertEquals(R.drawable.ic_play_new, icon());
        assertTrue(StartApp.waitUntil(() -> !playing(), 10000));
        screen.videoViewFrame.performClick();
        assertEquals(R.drawable.ic_pause_new, icon());
        assertTrue(StartApp.waitUntil(this::playing, 10000));

        screen.shareButton.performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the template URL, not the preview, and no file stream is attached.
        assertEquals(media + "template_101.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
    }

    // Download fills the progress sector and stores the template; a second tap finds it there.
    @Test
    public void downloadStoresTemplateWithProgress() throws Exception {
        screen.downloadButton.performClick();
        assertTrue(screen.progressDialog.isShowing());
        // The third argument is the float tolerance, here exact.
        assertEquals(0, screen.progressView.getPercent(), 0);
        editorStarted();
        assertTrue(percents.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(100, screen.progressView.getPercent(), 0);
        assertFalse(screen.progressDialog.isShowing());
        // makeMedia returns the served file, so equal lengths show the whole template was written.
        assertEquals(StubServer.makeMedia("template_101.mp4").length(), target.length());

        screen.downloadButton.performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    // A failed download closes the dialog, keeps no file and frees Create; an error status from ooption.php opens nothing.
    @Test
    public void failedDownloadAndTemplateErrorFreeTheScreen() throws Exception {
        // The server does not serve this name, so the download fails.
        VideoGlobals.currentVideo.vurl = media + "missing.mp4";
        // target is moved to the name the failed download would have written, so the existence
        // check looks at the right file.
        target = new File(target.getParentFile(), "missing.mp4");
        screen.createVideoButton.performClick();
        assertTrue(screen.progressDialog.isShowing());
        assertTrue(StartApp.waitUntil(() -> !screen.progressDialog.isShowing(), 60000));
        assertFalse(target.exists());
        assertTrue(screen.createVideoButton.isClickable());

        // With the file already present, Create skips the download and goes straight to
        // ooption.php, which fails under /none/.
        assertTrue(target.createNewFile());
        PPP_MoreAppActivity.appUrl = StubServer.base + "/none/";
        screen.createVideoButton.performClick();
        assertTrue(StartApp.waitUntil(() -> screen.progressView.getPercent() == 100, 60000));
        // Idling runs the pending main-looper tasks, so any start caused by the failed reply would
        // be recorded before the null check.
        StartApp.idleFor(0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // Refusals: no network, at most 100 MB free (or only KB) and an unmounted card (no size, so nothing happens) stop the download.
    @Test
    public void refusesWithoutNetworkSpaceOrCard() {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.downloadButton.performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.createVideoButton.performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        // The original network info is restored so that the space checks below are reached.
        shadowOf(cm).setActiveNetworkInfo(network);

        // 100L << 20 is exactly 100 MB and 500L << 10 is 500 KB. Both give "Memory Low", so more
        // than 100 MB must be free.
        for (long bytes : new long[]{100L << 20, 500L << 10}) {
            ShadowToast.reset();
            freeSpace(bytes);
            screen.downloadButton.performClick();
            assertEquals("Memory Low", ShadowToast.getTextOfLatestToast());
        }

        ShadowToast.reset();
        freeSpace(1L << 30);
        // Removed storage reports no size, so the download does nothing: no toast, no dialog, and
        // no folder created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        screen.downloadButton.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing() || target.getParentFile().exists());
    }

    // Rule: formatSize gives bytes, then KB, then MB, as "value:unit".
    @Test
    public void formatSizeUnits() {
        // Worked through: 1023 is below 1024 and stays as bare bytes. 1024 gives 1:KB, and
        // (1<<20)-1 gives 1023:KB. 1<<20 gives 1:MB. 3 GB stays in MB as 3072, since no larger
        // unit exists.
        assertEquals("1023", PPP_Preview_Video_Activity.formatSize(1023));
        assertEquals("1:KB", PPP_Preview_Video_Activity.formatSize(1024));
        assertEquals("1023:KB", PPP_Preview_Video_Activity.formatSize((1 << 20) - 1));
        assertEquals("1:MB", PPP_Preview_Video_Activity.formatSize(1 << 20));
        assertEquals("3072:MB", PPP_Preview_Video_Activity.formatSize(3L << 30));
    }

    // Create downloads the template, posts ooption.php and opens the editor; once stored it goes straight there.
    @Test
    public void createOpensEditorWithTemplate() throws Exception {
        screen.createVideoButton.performClick();
        assertTrue(screen.progressDialog.isShowing());
        Intent editor = editorStarted();
        assertEquals(PPP_Video_Editor.class.getName(), editor.getComponent().getClassName());
        JsonObject template = StubServer.data.getAsJsonObject("templates").getAsJsonObject("slides3");
        // The array holds pairs of an intent extra name and its template JSON key. The loop steps
        // by two and checks, for example, that the image_list extra equals the template's imglist.
        String[] keys = {"total_image", "total_image", "image_list", "imglist", "image_ratio", "imgratio",
                "video_resolution", "video_resolution", "ff_cmd", "ff_cmd", "ff_cmd_video", "ff_cmd_video",
                "ff_cmd_user", "ff_cmd_user", "duration", "duration", "colorkey_rand", "colorkeyrand"};
        for (int i = 0; i < keys.length; i += 2) {
            assertEquals(template.get(keys[i + 1]).getAsString(), editor.getStringExtra(keys[i]));
        }
        assertEquals(media + "preview_101.mp4", editor.getStringExtra("opt_video"));
        assertEquals(target.getPath(), editor.getStringExtra("picturePath"));
        assertEquals("template_101.mp4", editor.getStringExtra("video_title"));

        // The template now exists at target, so Create opens the editor without the progress
        // dialog.
        screen.createVideoButton.performClick();
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(target.getPath(), editorStarted().getStringExtra("picturePath"));
    }
}
