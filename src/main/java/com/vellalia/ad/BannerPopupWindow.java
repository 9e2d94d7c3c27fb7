/*
 * Shows an image banner in a PopupWindow over an activity through one shared instance.
 * showBannerWindow closes any earlier popup, inflates the banner layout, then sizes and places the
 * window by screen orientation and makes a tap on the close icon or the image dismiss it. The
 * popup and the last activity passed in are kept in fields, so isPopupWindowShow and
 * dismissPopupWindow act on whatever the latest show call created.
 */
package com.vellalia.ad;

import android.app.ActionBar;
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

/**
 * Banner广告弹窗
 */

public class BannerPopupWindow {

    private String TAG= "LeyoAd";
    /**
     * Volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile BannerPopupWindow instance;

    private Activity mActivity;
    private PopupWindow popupWindow;

    private View mPopupWindowView;

    private ImageView mIv_banner_img;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static BannerPopupWindow getInstance() {
        if (instance == null) {
            synchronized (BannerPopupWindow.class) {
                if (instance == null) {
                    instance = new BannerPopupWindow();
                }
            }
        }
        return instance;
    }


    /**
     * Needs a live activity, because its window gives the anchor view and the attributes that
     * backgroundAlpha later changes.
     */
    public void showBannerWindow(Activity activity){
        mActivity = activity;

        // Closes the popup from an earlier call so that only the newest banner stays on screen.
        dismissPopupWindow();


        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels - 0;

        //根据不同的布局改变大小
        mPopupWindowView = mActivity.getLayoutInflater().inflate(R.layout.pop_banner, null);

        int orientation = mActivity.getResources().getConfiguration().orientation;
        // Portrait gives a full-width strip 120 px tall at the bottom; landscape gives half the
        // screen width at the top, so a screen 1920 px wide gets a 960 by 120 window.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow = new PopupWindow(mPopupWindowView, ActionBar.LayoutParams.MATCH_PARENT , 120);
            // 自定义动画
            popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else {

            popupWindow = new PopupWindow(mPopupWindowView, screenWidth / 2, 120);
            // 自定义动画
            popupWindow.setAnimationStyle(R.style.AnimationTopFade);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);


        // Makes the host window fully opaque, the same value the dismiss listener sets again.
        backgroundAlpha(1.0f);
        // Returning true consumes every touch on the popup's root view, so touches there are only
        // logged.
        mPopupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "onTouch: " + event.getAction());
                return true;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });


        ImageView iv_close_pop = (ImageView) mPopupWindowView.findViewById(R.id.iv_close_banner);
        iv_close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null ){
                    popupWindow.dismiss();
                }
            }
        });

        mIv_banner_img = (ImageView) mPopupWindowView.findViewById(R.id.iv_banner_img);
        mIv_banner_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null ){
                    popupWindow.dismiss();
                }
            }
        });

        displayBanner();

    }

    private void displayBanner(){
        mIv_banner_img.setImageResource(R.drawable.banner);

    }



    /**
     * Returns false until the first show call, because the popup field starts null.
     */
    public boolean isPopupWindowShow(){

        if(popupWindow != null){

          return  popupWindow.isShowing();
        }
        return false;
    }



    /**
     * 手动关闭
     */
    public void dismissPopupWindow(){
        if(popupWindow != null ){
            popupWindow.dismiss();
        }

    }


    // 设置背景颜色透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }


}
