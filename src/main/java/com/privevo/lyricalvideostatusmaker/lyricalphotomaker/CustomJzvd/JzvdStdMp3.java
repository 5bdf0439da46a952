/*
 * Variant of JzvdStd that inflates an audio layout and keeps its poster image on screen while
 * playing and paused. onClick filters taps. While prepared or playing, a poster tap only toggles
 * the controls. A fullscreen click is dropped, and everything else goes to the parent. The
 * changeUiToComplete, Error, Normal and Preparing overrides only delegate to the parent.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.privevo.xbit.mbit.LyricalVideoMaker.R;

import cn.jzvd.JzvdStd;

/**
 * Audio variant with its own layout. posterImageView is forced visible after each of
 * changeUiToPauseClear, changeUiToPlayingShow, changeUiToPauseShow and changeUiToPlayingClear.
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
        if (i == R.id.poster) {
            // While prepared or playing, a tap on the poster calls onClickUiToggle() and the parent's
            // click handling is skipped.
            if (state == STATE_PREPARED
                || state == STATE_PLAYING) {
                onClickUiToggle();
                return;
            }
        }
        // A fullscreen click never reaches super.onClick, so this player does not react to its
        // fullscreen button. A poster tap in any other state falls through to the parent.
        if (i != R.id.fullscreen) {
            super.onClick(v);
        }
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // Visibility is set after the super call, so VISIBLE is the final state whatever the
        // parent's UI change did to the poster.
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        posterImageView.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }
}
