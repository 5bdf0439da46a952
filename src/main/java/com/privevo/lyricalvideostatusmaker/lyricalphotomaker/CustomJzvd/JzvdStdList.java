package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import d.a.t;
import d.a.w;

/**
 * After the parent's setUp, extra steps run only when jzDataSource.a(...) accepts Jzvd.N.e.c().
 */
public class JzvdStdList extends JzvdStd {

    public JzvdStdList(Context context) {
        super(context);
    }

    public JzvdStdList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(t jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        if (jzDataSource.a(Jzvd.N.e.c())) {
            long seekToInAdvance = 0;
            try {
                seekToInAdvance = Jzvd.N.i.a();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (seekToInAdvance != 0) {
                w.a(getContext(), Jzvd.N.e.c(), seekToInAdvance);
            }
            // Jzvd.G() runs whenever the condition holds, even when no position was saved.
            Jzvd.G();
        }
    }
}
