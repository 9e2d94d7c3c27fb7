/*
 * Activity that plays a bundled video full screen through MyJzvdStd. onCreate copies the asset
 * into the app cache directory and hands the copy's path to the player. It then sets a thumbnail,
 * starts playback and switches to full screen. The pause, resume and destroy callbacks pass
 * lifecycle changes to the player library.
 */
package com.vellalia.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.vellalia.sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoActivity extends Activity {
    /**
     * Static reference to the most recently created instance.
     */
    public static Activity mActivity;

    // 创建assets文件目录下的文件变量，并给予赋值
    private static String fileName = "lnndzjs_video.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mActivity = this;

        // The player is given a file path, so the asset must first exist as a real file.
        String url = getAssetsCacheFile(mActivity, fileName);

        MyJzvdStd jzvdStd = (MyJzvdStd) findViewById(R.id.jz_video);
        jzvdStd.setUp(url, "测试视频");
        jzvdStd.thumbImageView.setImageResource(R.drawable.lnndzjs_img);
        jzvdStd.startVideo();
        jzvdStd.gotoScreenFullscreen();
    }

    public String getAssetsCacheFile(Context context, String fileName) {
        // The copy is rewritten on every call. Reads use a 102,400-byte buffer until read returns
        // -1 at the end of the asset.
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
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
            // On failure the error is only printed and the path is still returned, even if the
            // file is missing or incomplete.
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The player takes Back first, to leave its full screen; otherwise Back closes this activity.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
