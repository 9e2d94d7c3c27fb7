/*
 * Entry screen that asks for agreement to the user terms and then hands over to MergeAdActivity.
 * The int "show" in the "show" preferences records consent: 0, the default, shows the agreement
 * dialog, while 1 posts message 0, which after 500 ms starts MergeAdActivity and finishes this
 * activity. Accepting stores 1 and posts the same message; refusing only finishes. onPause
 * dismisses a kept dialog and sets isShow, and onResume then shows it again, so the dialog returns
 * after a trip to WebViewActivity or the background.
 */
package com.vellalia.pojie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.vellalia.gamex.ResourceUtil;
import com.vellalia.gamex.WebViewActivity;

public class LeyoActivity extends Activity {

	/**
	 * Static so the handler and dialog listeners can reach the activity; it holds the last
	 * instance created.
	 */
	private static Activity mActivity;
	SharedPreferences data;
	SharedPreferences.Editor editor;
	/**
	 * Set to null once the user accepts, which stops onPause and onResume from handling it again.
	 */
	private static AlertDialog agreementDialog;
	private boolean isShow; // 返回界面时需重新显示协议弹窗

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// MergeAdActivity is started with mActivity as the intent's context, and then the
				// current instance is finished.
				Intent intent = new Intent(mActivity, MergeAdActivity.class);
				startActivity(intent);
				mActivity.finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(ResourceUtil.getLayoutId(mActivity, "activity_leyo"));

		data = mActivity.getSharedPreferences("show", MODE_PRIVATE);
		editor = data.edit();
		// 0 when the key has never been written, which is the case until the user first accepts.
		int role = data.getInt("show", 0);
		System.out.println("role................" + role);

		if (role == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showUserAgreement();
				}
			});
		} else {
			mHandler.sendEmptyMessageDelayed(0, 500);
		}

	}

	@SuppressLint("NewApi")
	private void showUserAgreement() {
		// The dialog style is looked up by the name "dialog"; layout and content are applied to
		// the window after show(), and the view lookups below depend on user_agreement having been
		// set.
		agreementDialog = new AlertDialog.Builder(mActivity, ResourceUtil.getStyleId(mActivity, "dialog")).create();
		agreementDialog.show();
		agreementDialog.getWindow().setGravity(Gravity.CENTER);
		agreementDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		agreementDialog.getWindow().setContentView(ResourceUtil.getLayoutId(mActivity, "user_agreement"));

		agreementDialog.setCanceledOnTouchOutside(false); // 在范围外点击不关闭dialog
		agreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				Log.e("qd", "keyCode= " + keyCode);
				// Consuming the back key keeps the user from leaving the dialog without choosing;
				// any other key passes through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});

		// 同意
		Button btn_accept = (Button) agreementDialog.findViewById(ResourceUtil.getId(mActivity, "btn_accept"));
		btn_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// commit writes before returning, so the next onCreate reads 1 and skips the
				// dialog.
				editor.putInt("show", 1).commit();
				agreementDialog.dismiss();
				agreementDialog = null;
				mHandler.sendEmptyMessageDelayed(0, 500);
			}
		});
		// 不同意
		Button btn_refused = (Button) agreementDialog.findViewById(ResourceUtil.getId(mActivity, "btn_refused"));
		btn_refused.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing is stored, so the next launch shows the agreement again.
				mActivity.finish();
			}
		});

		// 个人信息保护政策
		TextView tv_content = (TextView) agreementDialog.findViewById(ResourceUtil.getId(mActivity, "tv_content"));
		tv_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(LeyoActivity.this, WebViewActivity.class);
						startActivity(intent);
						// The dialog is dismissed but the reference is kept, and isShow makes
						// onResume show it again on return from WebViewActivity.
						agreementDialog.dismiss();
						isShow = true;
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only runs after onPause or the policy link hid the dialog.
		if (!isShow)
			return;
		isShow = false;
		if (agreementDialog != null) {
			Log.e("qd", "ZfDialog 不为空");
			agreementDialog.show();
		} else {
			// With no kept dialog, a new one is built only if consent is still 0; after accepting
			// the value is 1 and nothing is shown.
			int role = data.getInt("show", 0);
			if (role == 0) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showUserAgreement();
					}
				});
			}
		}
	}
	
	 @Override
     protected void onPause() {
         super.onPause();
         // Dismissed while paused; setting isShow makes onResume bring the same dialog back.
         if(agreementDialog != null) {
        	 Log.e("qd", "11111111");
        	 agreementDialog.dismiss();
        	 isShow = true;
         }
     }

}
