/*
 * Player variant that shows its title text only when it is set up in fullscreen.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import cn.jzvd.JZDataSource;

/**
 * After setUp, titleTextView is shown only in fullscreen. INVISIBLE keeps its layout space
 * otherwise.
 */
public class JzvdStdShowTitleAfterFullscreen extends JzvdStd {

    public JzvdStdShowTitleAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // Visibility is decided once per setUp call. A later change of screen mode does not update
        // it in this class.
        if (this.screen == SCREEN_FULLSCREEN) {
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
    }
}
