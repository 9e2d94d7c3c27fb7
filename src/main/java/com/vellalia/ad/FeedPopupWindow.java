/*
 * Shows a feed image ad in a PopupWindow over an activity through one shared instance.
 * showFeedWindow closes any earlier popup and inflates the feed layout. In portrait it places a
 * full-width window of the caller's height at a top, centre or bottom anchor, offset by y. In
 * landscape it ignores those arguments and centres a half-width window. A tap on the close icon or
 * the image dismisses it, and isPopupWindowShow and dismissPopupWindow act on the popup kept in
 * the field.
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

/**
 * Feed广告
 */

public class FeedPopupWindow {

    private String TAG= "LeyoAd";
    /**
     * Volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile FeedPopupWindow instance;

    private Activity mActivity;
    private PopupWindow popupWindow;

    private View mPopupWindowView;

    private ImageView mIv_banner_img;

    public static FeedPopupWindow getInstance() {
        if (instance == null) {
            synchronized (FeedPopupWindow.class) {
                if (instance == null) {
                    instance = new FeedPopupWindow();
                }
            }
        }
        return instance;
    }


    /**
     * feedlocation picks the portrait anchor (0 top, 1 centre, 2 bottom); feedheight and y are
     * pixel values passed straight to the window.
     */
    public void showFeedWindow(Activity activity,int feedlocation , int feedheight,int y){
        mActivity = activity;

        // Closes the popup from an earlier call so that only one feed window from this instance is
        // visible.
        dismissPopupWindow();


        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels - 0;
        int screenHeiht = dm.heightPixels - 0;
        //根据不同的布局改变大小
        mPopupWindowView = mActivity.getLayoutInflater().inflate(R.layout.pop_feed, null);

        int orientation = mActivity.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow = new PopupWindow(mPopupWindowView, screenWidth , feedheight);
            // 自定义动画
            popupWindow.setAnimationStyle(R.style.AnimationBottomFade);


            // Any feedlocation other than 0, 1 or 2 builds the window but never shows it, so
            // isPopupWindowShow then returns false.
            if(feedlocation==0){
                // y is the vertical offset from the chosen anchor.
                popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, y);
            }else if(feedlocation==1){
                popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, y);
            }else if(feedlocation==2){
                popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, y);
            }

        } else {

            //highT-banner 为屏幕剩余高度
            int highT = screenHeiht - 120;
            // The height leaves 120 px free, so a 1080 px tall, 1920 px wide screen gets a 960 by
            // 960 window.
            popupWindow = new PopupWindow(mPopupWindowView, screenWidth / 2, highT);

            popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
            // Always centred with no offset, whatever position the caller asked for.
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);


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

        // Sets the host window's alpha back to fully opaque whenever the popup closes, by any
        // route.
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

        displayFeed();

    }

    private void displayFeed(){
        mIv_banner_img.setImageResource(R.drawable.banner);

    }



    /**
     * Returns false before the first show call, because the popup field starts null.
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
        // Changes the alpha of the activity stored by the latest show call, not of the popup.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }


}
