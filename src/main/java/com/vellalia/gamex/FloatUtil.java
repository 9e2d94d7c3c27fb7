/*
 * Shows a floating ball over an activity about five seconds after showFloat is called, placed at
 * the screen edge named by the application's float_location meta-data, and opens WebViewActivity
 * when the ball is clicked. showFloat stores the activity and reads the meta-data, then posts
 * message 0 to the shared static handler, which calls showFloatWindow to build the ball through
 * showFloatBall and show it. A ball click posts message 1, which starts WebViewActivity from the
 * stored activity. The static isShow flag stops a second build or show, and hideFloatWindow clears
 * it so a later showFloatWindow builds a new manager.
 */
package com.vellalia.gamex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vellalia.floatutil.ball.FloatBallCfg;
import com.vellalia.floatutil.ball.FloatBallManager;
import com.vellalia.floatutil.utils.BackGroudSeletor;
import com.vellalia.floatutil.utils.DensityUtil;

public class FloatUtil {

	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showFloatWindow(mActivity);
				break;
			case 1:
				Intent intent = new Intent(mActivity, WebViewActivity.class);
				mActivity.startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Set by showFloatWindow even when no ball could be built, so later calls do not try again
	 * until hideFloatWindow resets it.
	 */
	static boolean isShow = false;
	private static Activity mActivity = null;
	private static String mFloat_location = null;
	private static FloatBallCfg mBallCfg;
	private static FloatBallManager mFloatballManager;

	public static void showFloat(Activity activity) {
		mActivity = activity;
		try {
			// An application with no meta-data bundle at all has no float_location either.
			Bundle metaData = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			mFloat_location = metaData == null ? null : metaData.getString("float_location");
			System.out.println("mFloat_location..............." + mFloat_location);
		} catch (PackageManager.NameNotFoundException e) {
			// On failure mFloat_location keeps its earlier value, which is null on the first call,
			// and no ball is then built.
			e.printStackTrace();
		}
		// Delay of 5 * 1000 = 5000 ms; each call posts another message, and the isShow check keeps
		// repeated showFloatWindow runs from building a second ball.
		mHandler.sendEmptyMessageDelayed(0, 5 * 1000);
	}

	public static void showFloatWindow(Activity activity) {
		showFloatBall(activity);
		if (mFloatballManager != null && !isShow) {
			mFloatballManager.show();
		}
		// Set even when mFloatballManager is still null because no location matched.
		isShow = true;
	}

	public static void hideFloatWindow(Activity activity) {
		if (mFloatballManager != null) {
			mFloatballManager.hide();
		}
		isShow = false;
	}

	private static void showFloatBall(Activity activity) {
		// Returning here keeps an existing manager from being replaced while the ball is showing.
		if (isShow) {
			return;
		}
		int size = DensityUtil.dip2px(activity, 50);
		Drawable ico = BackGroudSeletor.getdrawble("ys", activity);

		// Only these six values are matched. Any other value, including null, leaves mBallCfg as
		// it was, and on the first call it is still null, so no ball is made.
		if ("leftT".equals(mFloat_location)) {
			mBallCfg = new FloatBallCfg(size, ico, FloatBallCfg.Gravity.LEFT_TOP);
		} else if ("leftB".equals(mFloat_location)) {
			mBallCfg = new FloatBallCfg(size, ico, FloatBallCfg.Gravity.LEFT_BOTTOM);
		} else if ("leftC".equals(mFloat_location)) {
			mBallCfg = new FloatBallCfg(size, ico, FloatBallCfg.Gravity.LEFT_CENTER);
		} else if ("rightT".equals(mFloat_location)) {
			mBallCfg = new FloatBallCfg(size, ico, FloatBallCfg.Gravity.RIGHT_TOP);
		} else if ("rightB".equals(mFloat_location)) {
			mBallCfg = new FloatBallCfg(size, ico, FloatBallCfg.Gravity.RIGHT_BOTTOM);
		} else if ("rightC".equals(mFloat_location)) {
			mBallCfg = new FloatBallCfg(size, ico, FloatBallCfg.Gravity.RIGHT_CENTER);
		}
		if (mBallCfg == null) {
			return;
		}

		mBallCfg.setHideHalfLater(false);
		mFloatballManager = new FloatBallManager(activity, mBallCfg);
		// The click listener is attached only when the manager has no menu items, so only then
		// does a click open WebViewActivity.
		if (mFloatballManager.getMenuItemSize() == 0) {
			mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
				@Override
				public void onFloatBallClick() {
					// Starting the activity goes through the handler, on message 1, rather than
					// directly from the listener.
					mHandler.sendEmptyMessage(1);
				}
			});
		}
	}

}
