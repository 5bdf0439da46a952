package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Same as JzvdStd, except that d0 is hidden after q().
 */
public class JzvdStdShowTextureViewAfterAutoComplete extends JzvdStd {

    public JzvdStdShowTextureViewAfterAutoComplete(Context context) {
        super(context);
    }

    public JzvdStdShowTextureViewAfterAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void q() {
        super.q();
        d0.setVisibility(GONE);
    }
}
