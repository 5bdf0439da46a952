/*
 * Subclasses the JzvdStd player so that fullscreen playback takes its own start and completion
 * paths, while other screen modes use the parent's. In fullscreen, startVideo clears the shared
 * saved surface, attaches a texture view, requests transient audio focus, keeps the screen on and
 * enters the preparing state. On completion in fullscreen, it goes straight to the auto-complete
 * state.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;

/**
 * In fullscreen, startVideo() runs its own sequence instead of the parent's, and onCompletion()
 * calls onStateAutoComplete() instead of super.onCompletion().
 */
public class JzvdStdAutoCompleteAfterFullscreen extends JzvdStd {

    public JzvdStdAutoCompleteAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdAutoCompleteAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startVideo() {
        // The inherited screen field is checked on every call, so the same instance takes the
        // parent's path again once it is no longer fullscreen.
        if (screen == SCREEN_FULLSCREEN) {
            Log.d("JZVD", "startVideo [" + this.hashCode() + "] ");
            // SAVED_SURFACE is read through the class name, so it is static and this null is seen
            // by every player instance, not only this one.
            JZMediaInterface.SAVED_SURFACE = null;
            addTextureView();
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short period, and the static
            // Jzvd.onAudioFocusChangeListener receives any later focus change.
            mAudioManager.requestAudioFocus(Jzvd.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Keeps the screen on through the window obtained from JZUtils.scanForActivity for this
            // context.
            JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            onStatePreparing();
        } else {
            super.startVideo();
        }
    }

    @Override
    public void onCompletion() {
        if (screen == SCREEN_FULLSCREEN) {
            onStateAutoComplete();
        } else {
            super.onCompletion();
        }
    }
}
