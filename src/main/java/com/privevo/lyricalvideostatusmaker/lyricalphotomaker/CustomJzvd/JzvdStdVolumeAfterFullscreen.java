package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Passes i.a(1, 1) in fullscreen and i.a(0, 0) in normal screen. r() picks between them by d_4.
 */
public class JzvdStdVolumeAfterFullscreen extends JzvdStd {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void o() {
        super.o();
    }

    @Override
    public void r() {
        super.r();
        if (d_4 == 1) {
            i.a(1, 1);
        } else {
            i.a(0, 0);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // Only called when i is not null.
        if (i != null) {
            i.a(1, 1);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        if (i != null) {
            i.a(0, 0);
        }
    }
}
