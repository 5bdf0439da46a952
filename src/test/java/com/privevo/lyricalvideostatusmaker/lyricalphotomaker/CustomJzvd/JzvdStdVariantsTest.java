/*
 * Runs each JzvdStd variant in a Robolectric activity with FakeMedia as its media interface,
 * drives the callbacks a real player would fire, and checks the visibility, screen mode, window
 * flags, volume and saved progress that result.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;


import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JzvdStdVariantsTest {
    static final String URL = "http://127.0.0.1/v.mp4";
    /**
     * JUnit makes a new test object per test, so each test gets its own activity.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Records what the tests check: release sets released, setVolume keeps the left volume, and
     * getCurrentPosition always reports 5000 ms for the progress check.
     */
    public static class FakeMedia extends JZMediaInterface {
        float volume = -1;
        boolean released;
        public FakeMedia(Jzvd jzvd) { super(jzvd); }
        public void start() {}
        public void prepare() {}
        public void pause() {}
        public boolean isPlaying() { return false; }
        public void seekTo(long time) {}
        public void release() { released = true; }
        public long getCurrentPosition() { return 5000; }
        public long getDuration() { return 0; }
        public void setVolume(float left, float right) { volume = left; }
        public void setSpeed(float speed) {}
        public void setSurface(Surface surface) {}
        public void onSurfaceTextureAvailable(SurfaceTexture s, int w, int h) {}
        public void onSurfaceTextureSizeChanged(SurfaceTexture s, int w, int h) {}
        public boolean onSurfaceTextureDestroyed(SurfaceTexture s) { return true; }
        public void onSurfaceTextureUpdated(SurfaceTexture s) {}
    }

    <T extends Jzvd> T ready(T player, int screen) {
        // FakeMedia is set after setUp, so it is the interface the player calls from then on.
        player.setUp(new JZDataSource(URL, "Title"), screen);
        player.mediaInterface = new FakeMedia(player);
        return player;
    }

    // Completion and playback variants (texture after auto-complete, auto-complete in fullscreen, volume, list)
    @Test
    public void playbackVariants() {
        JzvdStd texture = ready(new JzvdStdShowTextureViewAfterAutoComplete(activity), Jzvd.SCREEN_NORMAL);
        texture.onCompletion();
        assertEquals(View.GONE, texture.posterImageView.getVisibility());

        JzvdStdAutoCompleteAfterFullscreen full = ready(new JzvdStdAutoCompleteAfterFullscreen(activity), Jzvd.SCREEN_FULLSCREEN);
        FakeMedia media = (FakeMedia) full.mediaInterface;
        full.startVideo();
        // assertSame shows startVideo reused the FakeMedia, so the released check below is about
        // that same object.
        assertSame(media, full.mediaInterface);
        assertEquals(Jzvd.STATE_PREPARING, full.state);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        full.onCompletion();
        assertEquals(Jzvd.STATE_AUTO_COMPLETE, full.state);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, full.screen);
        assertFalse(media.released);

        JzvdStdVolumeAfterFullscreen volume = ready(new JzvdStdVolumeAfterFullscreen(activity), Jzvd.SCREEN_NORMAL);
        media = (FakeMedia) volume.mediaInterface;
        // The volume follows the screen mode, 0 in normal and 1 in fullscreen, both on prepare and
        // on each switch.
        volume.onPrepared();
        assertEquals(0, media.volume, 0);
        volume.setScreenFullscreen();
        assertEquals(1, media.volume, 0);
        // Reset to -1 so the next check proves onPrepared set the volume again, rather than
        // leaving the old 1.
        media.volume = -1;
        volume.onPrepared();
        assertEquals(1, media.volume, 0);
        volume.setScreenNormal();
        assertEquals(0, media.volume, 0);

        // texture becomes the current player, so the list player's setUp must store its progress,
        // FakeMedia's 5000, under URL and clear CURRENT_JZVD.
        Jzvd.setCurrentJzvd(texture);
        new JzvdStdList(activity).setUp(new JZDataSource(URL), Jzvd.SCREEN_NORMAL, FakeMedia.class);
        assertEquals(5000, JZUtils.getSavedProgress(activity, URL));
        assertNull(Jzvd.CURRENT_JZVD);
    }

    // Mp3 keeps its poster, a poster tap while playing toggles the controls, fullscreen is ignored; the title shows only in fullscreen
    @Test
    public void uiVariants() {
        JzvdStdMp3 mp3 = ready(new JzvdStdMp3(activity), Jzvd.SCREEN_NORMAL);
        activity.setContentView(mp3);
        // state is set by hand because FakeMedia never moves the player to playing.
        mp3.state = Jzvd.STATE_PLAYING;
        mp3.changeUiToPlayingShow();
        // Two poster taps while playing must hide and then show the bottom controls.
        mp3.posterImageView.performClick();
        assertEquals(View.INVISIBLE, mp3.bottomContainer.getVisibility());
        mp3.posterImageView.performClick();
        assertEquals(View.VISIBLE, mp3.bottomContainer.getVisibility());
        // Every playing and pause UI change must leave the poster visible for an mp3.
        for (Runnable change : new Runnable[]{mp3::changeUiToPauseClear, mp3::changeUiToPlayingShow,
                mp3::changeUiToPauseShow, mp3::changeUiToPlayingClear}) {
            change.run();
            assertEquals(View.VISIBLE, mp3.posterImageView.getVisibility());
        }
        mp3.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_NORMAL, mp3.screen);

        // Two new players, one per screen mode, each prepared by ready.
        assertEquals(View.VISIBLE, ready(new JzvdStdShowTitleAfterFullscreen(activity), Jzvd.SCREEN_FULLSCREEN).titleTextView.getVisibility());
        assertEquals(View.INVISIBLE, ready(new JzvdStdShowTitleAfterFullscreen(activity), Jzvd.SCREEN_NORMAL).titleTextView.getVisibility());
    }
}
