package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import cn.jzvd.JzvdStd;

/**
 * Audio variant with its own layout. d0 is forced visible after each of L, O, M and N.
 */
public class JzvdStdMp3 extends JzvdStd {

    public JzvdStdMp3(Context context) {
        super(context);
    }

    public JzvdStdMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard_mp3;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.thumb) {
            // With c at 4 or 5, a tap on the thumb calls U() and the parent's click handling is
            // skipped.
            if (c == 4
                || c == 5) {
                U();
                return;
            }
        }
        // Fullscreen clicks never reach the parent, so this player never switches to fullscreen
        // from that button.
        if (i != R.id.fullscreen) {
            super.onClick(v);
        }
    }

    @Override
    public void L() {
        super.L();
        d0.setVisibility(VISIBLE);
    }

    @Override
    public void O() {
        super.O();
        d0.setVisibility(VISIBLE);
    }

    @Override
    public void M() {
        super.M();
        d0.setVisibility(VISIBLE);
    }

    @Override
    public void N() {
        super.N();
        d0.setVisibility(VISIBLE);
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void J() {
        super.J();
    }

    @Override
    public void K() {
        super.K();
    }

    @Override
    public void P() {
        super.P();
    }
}
