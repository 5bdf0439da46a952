package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import d.a.t;

/**
 * After setUp, c0_2 is shown only when d_4 is 1. INVISIBLE keeps its layout space otherwise.
 */
public class JzvdStdShowTitleAfterFullscreen extends JzvdStd {

    public JzvdStdShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(t jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        if (d_4 == 1) {
            c0_2.setVisibility(VISIBLE);
        } else {
            c0_2.setVisibility(INVISIBLE);
        }
    }
}
