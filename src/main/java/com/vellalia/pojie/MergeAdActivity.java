/*
 * Main game activity built on BaseGravityActivity. onCreate requests a title-less window with a
 * translucent status bar, lets content reach the short-edge display cutout on API 28 and later,
 * starts QdSdk for this activity and schedules the floating ball through FloatUtil. The public ad,
 * toast and exit methods forward to LYServiceProvider, Toast, QdSdk and FloatUtil. The static
 * mActivity, set in onCreate, is the context for showToast and exitGame, so an instance must have
 * been created before they are called.
 */
package com.vellalia.pojie;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.daltetia.provider.BaseGravityActivity;
import com.daltetia.provider.basegravity.LYServiceProvider;
import com.vellalia.gamex.FloatUtil;
import com.vellalia.sdk.R;
import com.vivo.sdk.QdSdk;

public class MergeAdActivity extends BaseGravityActivity {

	private static Activity mActivity;
	private String TAG = "qd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		super.onCreate(savedInstanceState);
		mActivity = this;

		// 设置刘海
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // VERSION_CODES.P is API level 28, where layoutInDisplayCutoutMode first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

    	QdSdk.getInstance().onCreate(this);

    	// The ball appears about five seconds later, if float_location names a known edge.
    	FloatUtil.showFloat(this);
	}

	/**
	 * 初始化视图控件
	 */
	private void initView(){
		findViewById(R.attr.actionBarSplitStyle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		findViewById(R.attr.actionBarStyle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent mKeyEvent) {
		// QdSdk's exit handling runs first for the back key; other keys go straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("KEYCODE_BACK...................");
			// The key event is still passed to super, Unity's activity, which hands it to the engine.
			QdSdk.getInstance().onExit();
		}
		return super.onKeyDown(keyCode, mKeyEvent);
	}

	/** 显示Toast */
	public static void showToast() {
		// Static, so it shows the toast on whichever instance last ran onCreate.
		Toast.makeText(mActivity, "暂无广告", Toast.LENGTH_SHORT).show();
	}

	/** 显示插屏广告 */
	public void showInterstitialAd(String mScenarioID) {
		LYServiceProvider.GetInstance().ShowInteractionAd(mScenarioID);
	}

	/** 显示视频视屏广告 */
	public void showVideoAd(String mScenarioID) {
		LYServiceProvider.GetInstance().OpenRewardVideoAd(mScenarioID);
	}

	public void exitGame() {
		System.out.println("exitGame...................");
		QdSdk.getInstance().onExit();
		// Also clears FloatUtil's isShow flag, so a later showFloatWindow builds the ball again.
		FloatUtil.hideFloatWindow(mActivity);
	}

}
