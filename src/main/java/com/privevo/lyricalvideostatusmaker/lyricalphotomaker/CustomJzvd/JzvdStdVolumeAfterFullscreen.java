/*
 * Player variant that ties audio to screen mode: full volume in fullscreen and muted otherwise.
 * onPrepared sets the volume for the mode playback starts in. setScreenFullscreen and
 * setScreenNormal reset it when the mode changes later. gotoFullscreen only delegates.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Passes mediaInterface.setVolume(1, 1) in fullscreen and mediaInterface.setVolume(0, 0) in normal
 * screen. onPrepared() picks between them by screen.
 */
public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (screen == SCREEN_FULLSCREEN) {
            mediaInterface.setVolume(1, 1);
        } else {
            mediaInterface.setVolume(0, 0);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // Only called when mediaInterface is not null.
        if (mediaInterface != null) {
            mediaInterface.setVolume(1, 1);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // The check covers a mode change made before any media interface exists. In that case
        // onPrepared applies the volume once playback is ready.
        if (mediaInterface != null) {
            mediaInterface.setVolume(0, 0);
        }
    }
}
