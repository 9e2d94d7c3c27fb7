/*
 * Shows a full-screen popup holding a Jzvd player that plays a remote video, and forwards pause,
 * resume and destroy to the player. The popup, its root view and the activity live in one shared
 * instance. showVideoWindow must run first, because playVideo, backgroundAlpha and
 * dismissPopupWindow read the view, window and activity it sets. A helper copies a bundled asset
 * into the cache directory and returns its path.
 */
package com.vellalia.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.vellalia.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoPopupWindow {

    private Activity mActivity;

    private View mPopupWindowView;
    private PopupWindow popupWindow;
    private int mWidth;
    private int mHeight;
    MyJzvdStd myJzvdStd;


    private static volatile VideoPopupWindow instance;
    private String TAG = "LeyoAd";
    private String localVideoPath;
    /**
     * Public and static, and replaced on each showVideoWindow; nothing in this class reads it
     * back.
     */
    public static MixedAdCallback mMixedAdCallback;


    /**
     * Same double-checked locking as the other singletons, relying on the volatile field.
     */
    public static VideoPopupWindow getInstance() {
        if (instance == null) {
            synchronized (VideoPopupWindow.class) {
                if (instance == null) {
                    instance = new VideoPopupWindow();
                }
            }
        }
        return instance;
    }

    /*
     * 视频播放
     */


    public void showVideoWindow(Activity activity, MixedAdCallback adCallback) {


        mActivity = activity;
        mMixedAdCallback = adCallback;


        // An earlier popup is dismissed so that only one is on screen; its own dismiss listener
        // restores the alpha.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }


        mPopupWindowView = mActivity.getLayoutInflater().inflate(
                R.layout.pop_local_video, null);


        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);



        popupWindow.setAnimationStyle(R.style.AnimationLeftFade);
        // Centered on the decor view, shifted 50 pixels along x.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 50, 0);

        // Alpha 1 leaves the activity undimmed, and the dismiss listener sets the same value.
        backgroundAlpha(1f);//初始1f
        // Returning true consumes every touch on the popup's root view.
        mPopupWindowView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                Log.e("qd", "onTouch: "+event.getAction() );
                return true;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 结束所有视频
        Jzvd.backPress();
        Jzvd.releaseAllVideos();
        playVideo();
    }

    private void playVideo() {

        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        // The view with this id in pop_local_video must be a MyJzvdStd, or the cast throws
        // ClassCastException.
        myJzvdStd = (MyJzvdStd) mPopupWindowView.findViewById(R.id.lcoal_path);
        myJzvdStd.thumbImageView.setImageResource(R.drawable.video);
        myJzvdStd.setUp("http://video.example/1c656261efa8416de0e2ac80feca32f3.mp4",
                "测试视频");
        //立即播放.
        myJzvdStd.startVideo();
        //全屏.
        myJzvdStd.gotoScreenFullscreen();

    }

    /**
     * Overwrites the cache copy in 100 KB chunks; an IOException is only logged, and the path is
     * still returned, so the file may be missing or partial.
     */
    public String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);

                // The nested finally blocks close the output before the input, even when a read or
                // write throws.
                try {
                    byte[] buf = new byte[1024 * 100];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cacheFile.getAbsolutePath();
    }


    private void cpAssetVideoToLocalPath() {
        // 文件存在
        if (new File(localVideoPath).exists()) {
            return;
        } else {
            // 输出流
            try {
                OutputStream os = new FileOutputStream(localVideoPath);
                // 输入流
                InputStream is = mActivity.getAssets().open("lnndzjs_video.mp4");

                byte[] buffer = new byte[1024];
                int length = is.read(buffer);

                while (length > 0) {
                    os.write(buffer, 0, length);
                    length = is.read(buffer);
                }
                os.flush();

                is.close();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * False until the first showVideoWindow creates the window.
     */
    public boolean isPopupWindowShow() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }


    /**
     * popupWindow is null until showVideoWindow has run, so this must come after it.
     */
    public void dismissPopupWindow() {
        popupWindow.dismiss();
        // playVideo took the player full screen, into the activity's window: bring it back first
        Jzvd.backPress();
        Jzvd.releaseAllVideos();
    }

    /**
     * Lets the player resume or pause along with the activity's lifecycle.
     */
    public void onResume() {
        //进入Activity
        JzvdStd.goOnPlayOnResume();
    }

    public void onPause() {
        //切出Activity
        JzvdStd.goOnPlayOnPause();
    }

    public void onDestroy() {
        Jzvd.releaseAllVideos();

    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // The attributes take effect only when written back through setAttributes.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }
}
