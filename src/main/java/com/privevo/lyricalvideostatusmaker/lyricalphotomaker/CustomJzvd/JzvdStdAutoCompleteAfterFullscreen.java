package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import d.a.u;
import d.a.w;

/**
 * When d_4 is 1, D() runs its own sequence instead of the parent's, and q() calls t() instead of
 * super.q().
 */
public class JzvdStdAutoCompleteAfterFullscreen extends JzvdStd {

    public JzvdStdAutoCompleteAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdAutoCompleteAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void D() {
        if (d_4 == 1) {
            Log.d("JZVD", "startVideo [" + this.hashCode() + "] ");
            u.g = null;
            a();
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Transient focus on the music stream, requested before playback steps continue.
            mAudioManager.requestAudioFocus(Jzvd.V, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Keeps the screen on through the window obtained from w.f for this context.
            w.f(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            y();
        } else {
            super.D();
        }
    }

    @Override
    public void q() {
        if (d_4 == 1) {
            t();
        } else {
            super.q();
        }
    }
}
