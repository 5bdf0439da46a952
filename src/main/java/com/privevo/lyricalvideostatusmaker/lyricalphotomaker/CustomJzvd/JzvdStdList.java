/*
 * Extends JzvdStd for list rows. After the normal setUp, it checks whether this row's data source
 * holds the URL the global current player is playing. If so, that player's position is saved under
 * the URL through JZUtils.saveProgress and all videos are released.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;

/**
 * After the parent's setUp, extra steps run only when jzDataSource.containsTheUrl(...) accepts
 * Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().
 */
public class JzvdStdList extends JzvdStd {

    public JzvdStdList(Context context) {
        super(context);
    }

    public JzvdStdList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        // Jzvd.CURRENT_JZVD must be non-null when setUp runs, because its data source is read here
        // without a check.
        if (jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
            long seekToInAdvance = 0;
            try {
                // If getCurrentPosition throws IllegalStateException, the position stays 0 and the
                // save step below is skipped.
                seekToInAdvance = Jzvd.CURRENT_JZVD.mediaInterface.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (seekToInAdvance != 0) {
                JZUtils.saveProgress(getContext(), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl(), seekToInAdvance);
            }
            // Jzvd.releaseAllVideos() runs whenever the condition holds, even when no position was
            // saved.
            Jzvd.releaseAllVideos();
        }
    }
}
