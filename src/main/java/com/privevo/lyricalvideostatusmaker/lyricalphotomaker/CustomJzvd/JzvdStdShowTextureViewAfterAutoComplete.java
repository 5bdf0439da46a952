/*
 * Player variant that removes the poster image at the end of playback.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Same as JzvdStd, except that posterImageView is hidden after onCompletion().
 */
public class JzvdStdShowTextureViewAfterAutoComplete extends JzvdStd {

    public JzvdStdShowTextureViewAfterAutoComplete(Context context) {
        super(context);
    }

    public JzvdStdShowTextureViewAfterAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // This runs after super.onCompletion, so the parent's completion handling cannot leave the
        // poster showing. GONE also frees the poster's layout space.
        posterImageView.setVisibility(GONE);
    }
}
