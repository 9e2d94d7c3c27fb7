/*
 * Shows one app-wide popup with a fixed banner image and a close button, centred over the given
 * activity. showInterWindow records the activity and closes any earlier popup. It then sizes the
 * new popup from the screen and orientation, and wires the close button and banner to dismiss it
 * and report onClose or onClick. isPopupWindowShow and dismissPopupWindow act on the latest popup
 * kept in the field. backgroundAlpha reads the stored activity, so it only works once
 * showInterWindow has run.
 */
package com.vellalia.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.vellalia.sdk.R;

public class InterPopupWindow {

    private String TAG = "LeyoAd";

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile InterPopupWindow instance;

    private View mPopupWindowView;
    private Activity mActivity;
    private PopupWindow popupWindow;
    private ImageView mIv_banner_img;

    /**
     * The null check is repeated inside the lock, so two threads get one instance.
     */
    public static InterPopupWindow getInstance() {
        if (instance == null) {
            synchronized (InterPopupWindow.class) {
                if (instance == null) {
                    instance = new InterPopupWindow();
                }
            }
        }
        return instance;
    }

    public void showInterWindow(final Activity activity, final InterAdCallback interAdCallback) {
        mActivity = activity;

        // Only one popup is kept, so an earlier one still showing is closed before the field is
        // replaced.
        dismissPopupWindow();

        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int screenWidth	= dm.widthPixels;
        int screenHeight= dm.heightPixels;
        mPopupWindowView = mActivity.getLayoutInflater().inflate(R.layout.pop_banner, null);
        // Portrait takes 120 px off the width and uses half the height, so a 1080x1920 screen
        // gives a 960x960 popup. Landscape trims the height and halves the width instead, so
        // 1920x1080 also gives 960x960.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int margin = 120;
            screenWidth -= margin;
            popupWindow = new PopupWindow(mPopupWindowView, screenWidth, screenHeight / 2);
            popupWindow.setAnimationStyle(R.style.AnimationLeftFade);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            int margin = 120;
            screenHeight -= margin;
            popupWindow = new PopupWindow(mPopupWindowView, screenWidth / 2, screenHeight);
            popupWindow.setAnimationStyle(R.style.AnimationLeftFade);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(cd);
        // Alpha 1 keeps the activity window fully opaque; the dismiss listener sets the same value
        // again.
        backgroundAlpha(1f);
        // Returning true consumes any touch that reaches the popup's root view, after logging its
        // action code.
        mPopupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "onTouch: " + event.getAction());
                return true;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        ImageView iv_close = (ImageView)mPopupWindowView.findViewById(R.id.iv_close_banner);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already closed, and its dismiss listener has
                // run, when onClose is called.
                if(popupWindow != null)
                    popupWindow.dismiss();

                if(interAdCallback != null) {
                    interAdCallback.onClose();
                }
            }
        });

        mIv_banner_img = (ImageView)mPopupWindowView.findViewById(R.id.iv_banner_img);
        // A tap on the banner closes the popup the same way, then reports onClick instead of
        // onClose.
        mIv_banner_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null)
                    popupWindow.dismiss();

                if(interAdCallback != null)
                    interAdCallback.onClick();
            }
        });

        displayInter();
    }

    private void displayInter() {
        // 将banner图片显示到弹窗上
        mIv_banner_img.setImageResource(R.drawable.banner);
    }

    /**
     * Returns false before any popup has been created.
     */
    public boolean isPopupWindowShow() {
        if(popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void dismissPopupWindow() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // The changed attributes must be set back on the window to take effect.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
