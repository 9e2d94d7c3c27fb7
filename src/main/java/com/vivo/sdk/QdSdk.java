/*
 * Connects one game activity to the union SDK for init, login, a splash overlay and exit. init
 * reads the app id from the manifest meta-data and starts the SDK with the Application. onCreate
 * keeps the Activity in a static field, registers the account callback and starts login. A
 * successful login reports a fixed role and then asks for real-name info, which is only logged.
 * showSplash, onExit and the callbacks all use that static activity, so onCreate must run before
 * them.
 */
package com.vivo.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vellalia.gamex.FloatUtil;
import com.vellalia.per.LeyoPermissions;
import com.vellalia.per.OnPermission;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

public class QdSdk {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile QdSdk 	instance = null;
    /**
     * Set only in onCreate and replaced on each call, so every later call works on the most recent
     * activity passed in.
     */
    private static Activity mActivity;
    /**
     * These four fields feed the role reported on each login; nothing in this class changes them.
     */
    private String  userId 		= "leyo6";
    private String  userLevel 	= "1";
    private String  serverId 	= "10";
    private String  serverName 	= "leyogame";

    public static QdSdk  getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if(instance == null){
            synchronized (QdSdk.class){
                if(instance == null){
                    instance = new QdSdk();
                }
            }
        }
        return instance;
    }

    public void onCreate(Activity activity){
        mActivity = activity;
        // The callback is registered before login starts so that the login result reaches
        // mVivoAccountCallback.
        VivoUnionSDK.registerAccountCallback(mActivity, mVivoAccountCallback);

        login();
    }

    public void init( Application app) {

        String appId = null;
        try {
            ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the id then stays
            // null.
            appId = appInfo.metaData == null ? null : appInfo.metaData.getString("vivo_appid");
            // the meta-data value carries a 6-character prefix before the real app id
            if (appId != null && appId.length()>=6)
                appId = appId.substring(6,appId.length());
            // Six characters are cut from the front, so a 10-character value keeps its last 4
            // characters. A value of exactly 6 characters leaves an empty id, and a shorter one, or
            // none, is passed through unchanged.
            System.out.println("vivo_appid..............."+appId);

            //测试模式
            boolean test = false;
            // The test flag is false, so the SDK starts in its normal mode.
            VivoUnionSDK.initSdk(app, appId, test);

        } catch (PackageManager.NameNotFoundException e) {
            // Only getApplicationInfo throws this, and initSdk is then skipped.
            e.printStackTrace();
        }

    }

    private static void requsetPermission(){
        LeyoPermissions.with(mActivity).permission(Manifest.permission.READ_PHONE_STATE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {

            }
            @Override
            public void noPermission(List<String> denied, boolean never) {
            }
        });
    }

    public static void showSplash() {
        // The splash keeps its own size, centred over the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;

        LayoutInflater inflater = mActivity.getLayoutInflater();
        // The layout is looked up by name at runtime, so it is resolved from the app package's
        // resources.
        int layoutSplash = mActivity.getResources().getIdentifier("splash", "layout", mActivity.getPackageName());
        View viewSplash = inflater.inflate(layoutSplash, null);

        mActivity.addContentView(viewSplash, params);

        // remove the splash view again after 10 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removal finds the view by the id "splash" rather than reusing the inflated view,
                // so that id must sit on a LinearLayout. If no view has it, nothing is removed.
                int idSplash = mActivity.getResources().getIdentifier("splash", "id", mActivity.getPackageName());
                LinearLayout viewSplash = (LinearLayout)mActivity.findViewById(idSplash);
                if (viewSplash != null) {
                    ViewGroup parent = (ViewGroup)viewSplash.getParent();
                    parent.removeView(viewSplash);
                }
            }
        }, 10000L);
    }

    private void login(){
        VivoUnionSDK.login(mActivity);
    }

    private void getRealNameInfo(){
        // Both outcomes are only logged under "qd"; age is not used elsewhere.
        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                Log.e("qd", "onGetRealNameInfoSucc isRealName.........."+isRealName);
                Log.e("qd", "onGetRealNameInfoSucc age.........."+age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Log.e("qd", "onGetRealNameInfoFailed..........");
            }
        });
    }

    public void onExit(){
        // The exit dialog is posted to the UI thread, so onExit may be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                    @Override
                    public void onExitCancel() {

                    }

                    @Override
                    public void onExitConfirm() {
                        // 游戏退出时的额外操作
                        // The float window is hidden before finish so it does not outlive the
                        // activity.
                        FloatUtil.hideFloatWindow(mActivity);
                        mActivity.finish();
                    }
                });
            }
        });
    }


    /**
     * On login it reports the role and then asks for real-name info; logout and cancel are only
     * logged.
     */
    VivoAccountCallback mVivoAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String username, String openid, String authToken) {
            Log.e("qd", "mVivoAccountCallback userName= " + username + ",openId= " + openid);

            // The arguments are the fixed userId, userLevel, the account's username, serverId and
            // serverName, in that order.
            VivoRoleInfo roleInfo = new VivoRoleInfo(userId,userLevel,username,serverId,serverName);
            VivoUnionSDK.reportRoleInfo(roleInfo);
            getRealNameInfo();
        }

        @Override
        public void onVivoAccountLogout(int code) {
            Log.e("qd", "mVivoAccountCallback logoutCode= " + code);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            Log.e("qd", "mVivoAccountCallback onVivoAccountLoginCancel");
        }
    };


}
