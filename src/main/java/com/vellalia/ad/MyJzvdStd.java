/*
 * Video player view built on the JzvdStd player that mostly defers to the library, logging taps,
 * seeks, volume drags and screen-mode changes under the LeyoVideo tag. Two events go outward
 * through QdSdk.mMixedAdCallback when it is set: playback start as videoStart and a blank-area tap
 * as videoClick. Natural end of playback sets the static isPlayFinish flag, which this class only
 * ever sets to true.
 */
package com.vellalia.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.vellalia.sdk.QdSdk;
import com.vellalia.sdk.R;

public class MyJzvdStd extends JzvdStd {

    private Context mContext;
    /**
     * Shared by every player instance rather than tracked per view.
     */
    public static boolean isPlayFinish = false;

    public MyJzvdStd(Context context) {
        super(context);
        mContext = context;
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        mContext = context;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the id checks only add logs.
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.fullscreen) {
            Log.e("LeyoVideo", "onClick: fullscreen button");
        } else if (i == R.id.start) {
            Log.e("LeyoVideo", "onClick: start button");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The superclass still processes the touch; its result is ignored and false is returned.
        super.onTouch(v, event);

        // The logs fire only when the finger lifts after a seek or volume drag.
        if (v.getId() == R.id.surface_container && event.getAction() == MotionEvent.ACTION_UP) {
            if (this.mChangePosition) {
                Log.e("LeyoVideo", "Touch screen seek position");
            }
            if (this.mChangeVolume) {
                Log.e("LeyoVideo", "Touch screen change volume");
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        // The layout has to contain the fullscreen, start and surface_container ids tested above.
        return R.layout.jz_layout_std;
    }

    @Override
    public void startVideo() {
        // The callback is told after the base class has started playback; with no callback set,
        // only the log runs.
        super.startVideo();
        Log.e("LeyoVideo", "startVideo");
        if(QdSdk.mMixedAdCallback != null)
            QdSdk.mMixedAdCallback.videoStart();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);

        Log.e("LeyoVideo", "Seek position ");
    }

    @Override
    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();

        Log.e("LeyoVideo", "goto Fullscreen");
    }

    @Override
    public void gotoScreenNormal() {
        super.gotoScreenNormal();

        Log.e("LeyoVideo", "quit Fullscreen");
    }

    @Override
    public void autoFullscreen(float x) {
        super.autoFullscreen(x);

        Log.e("LeyoVideo", "auto Fullscreen");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();

        Log.e("LeyoVideo", "click blank");
        // Reported as videoClick after the base class has handled the tap.
        if(QdSdk.mMixedAdCallback != null)
            QdSdk.mMixedAdCallback.videoClick();
    }

    /**
     * The state and UI overrides from here on only call the superclass.
     */
    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.e("LeyoVideo", "Auto complete");

        // Only natural completion sets the flag; the error and pause states leave it unchanged.
        isPlayFinish = true;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }


    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();

    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();

    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();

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
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }
}
