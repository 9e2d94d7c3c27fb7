package com.vellalia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.vellalia.ad.BannerPopupWindow;
import com.vellalia.ad.FeedPopupWindow;
import com.vellalia.ad.InterAdCallback;
import com.vellalia.ad.InterPopupWindow;
import com.vellalia.ad.MixedAdCallback;
import com.vellalia.ad.MobAd;
import com.vellalia.ad.VideoActivity;
import com.vellalia.authentication.LeyoRealNameInfoCallback;
import com.vellalia.authentication.RealNameInfo;
import com.vellalia.authentication.RealNameLimit;
import com.vellalia.authentication.SPUtil;
import com.vellalia.callback.LcaoBuDanCallback;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.callback.QdLoginCallback;
import com.vellalia.callback.UserAgeCallback;
import com.vellalia.floatutil.ball.FloatBallCfg;
import com.vellalia.floatutil.ball.FloatBallManager;
import com.vellalia.floatutil.menu.MenuItem;
import com.vellalia.floatutil.utils.BackGroudSeletor;
import com.vellalia.floatutil.utils.DensityUtil;
import com.vellalia.utils.IDUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class QdSdk {
    private String TAG = "qd";

    public int TOP = 0;
    public int CENTER = 1;
    public int BOTTOM = 2;

    static Activity mActivity;

    private static LcaoExitCallback callback;
    private static LcaoPayCallback payCallback;
    private static volatile QdSdk instance;
    private static JSONObject mJSONObject;

    HashMap<String, Object> baidu_payid;

    private boolean isShowExitDialog = false;

    private MobAd mMobad;
    public static MixedAdCallback mMixedAdCallback;

    private int mPrice;//充值金额
    private boolean mIsRealName;//是否实名
    private int mAge;//年龄

    public static QdSdk getInstance() {
        if (instance == null) {
            synchronized (QdSdk.class) {
                if (instance == null) {
                    instance = new QdSdk();
                }
            }
        }
        return instance;
    }

    /**
     * SDK初始化
     */
    public void init(Application application) {
        Constant.Init(application);
    }

    /**
     * 生命周期onCreate，无广告
     */
    public void onCreate(final Activity mainActivity) {
        QdSdk.mActivity = mainActivity;
    }

    private void realName(){
        RealNameInfo.getInstance().getRealNameInfo(mActivity, new LeyoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                Log.e(TAG, "onGetRealNameInfoSucc..........isRealName: " + isRealName+" ,age: "+age);
                mIsRealName=isRealName;
                mAge=age;
            }

            @Override
            public void onGetRealNameInfoFailed() {

            }
        });
    }

    /**
     * 联运平台登录
     */
    public void qdLogin(QdLoginCallback qdLoginCallback) {
        qdLoginCallback.onLoginSucc(getUid());
    }

    /**
     * 获取用户年龄
     */
    public void getUserAge(UserAgeCallback callback) {
        callback.getUserAge(SPUtil.getIntSP(mActivity, "age"));
    }

    /**
     * 生命周期onDestroy
     */
    public void onDestory() {
        Log.e("Qd", "activity onDestory");
    }

    /**
     * 事件传递
     */
    public void sendEvent(String... events) {
        for (int i = 0; i < events.length; i++) {
            Log.e("qd", "sendEvent............." + events[i]);
        }
    }

    /**
     * 支付接口
     * @param orderId       计费ID(Payway)
     * @param payCode       订单号
     * @param productName   商品名称
     * @param price         商品金额
     * @param mcallback     回调
     */
    public void pay(String orderId, String payCode, String productName, int price, String extra1, String extra2, LcaoPayCallback mcallback) {
        Log.e("Qd", "pay: orderId:" + orderId + ",productName:" + productName + ",price:" + price);
        payCallback = mcallback;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("提示");
                builder.setMessage("确定花费\"" + price + "\"元购买\"" + productName + "\"吗");
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        payCallback.paySuccess(orderId, payCode);
                    }
                });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                payCallback.payFaild("用户取消");
                            }
                        }).show();
            }
        });
    }

    /**
     * 支付接口，带实名认证与充值限额检查
     * @param orderId       计费ID(Payway)
     * @param payCode       订单号
     * @param productName   商品名称
     * @param price         商品金额
     * @param mcallback     回调
     */
    public void pay(String orderId, String payCode, String productName, int price, LcaoPayCallback mcallback) {
        Log.e("Qd", "pay: orderId:" + orderId + ",productName:" + productName + ",price:" + price);
        payCallback = mcallback;
        mPrice=price;

        if (!RealNameInfo.getInstance().isRealName(mActivity)) {
            realName();
            return;
        }
        Log.e(TAG, "mAge.........."+SPUtil.getIntSP(mActivity,"age"));
        if(RealNameLimit.rechargeLimit(mActivity,SPUtil.getIntSP(mActivity,"age"),mPrice)!=0){
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("提示");
                builder.setMessage("确定花费\"" + price + "\"元购买\"" + productName + "\"吗");
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        payCallback.paySuccess(orderId, payCode);
                        SPUtil.setIntSP(mActivity, "recharge_price",SPUtil.getIntSP(mActivity, "recharge_price")+mPrice );
                    }
                });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                payCallback.payFaild("用户取消");
                            }
                        }).show();
            }
        });
    }

    /**
     * 展示激励视频广告
     *
     * @param position    广告位（奖励）
     */
    public void showVideoAd(String position) {
        try {
            mMixedAdCallback.videoLoad();
            mMixedAdCallback.videoComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取补单接口
     * @param callback  回调
     */
    public void getBuDanList(LcaoBuDanCallback callback) {
        callback.onBuDan(null);
    }


    /**
     * 生命周期onStart
     */
    public void onStart() {

    }

    /**
     * 生命周期onResume
     */
    public void onResume() {

    }

    /**
     * 生命周期onPause
     */
    public void onPause() {
    }

    /**
     * 生命周期onStop
     */
    public void onStop() {
    }

    /**
     * 生命周期onRestart
     */
    public void onRestart() {
    }

    /**
     * 加载完毕进入游戏
     */
    public void enterGame(String serverId, String roleId){

    }

    /** 生命周期onNewIntent
     */
    public void onNewIntent(Intent intent) {
    }

    /** 生命周期onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 退出接口
     */
    public void onExit(LcaoExitCallback callback) {
        Log.e("Qd", "activity onExit");

        if (isShowExitDialog) {
            return;
        }
        isShowExitDialog = true;
        QdSdk.callback = callback;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("提示");
                builder.setMessage("确定退出吗");
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isShowExitDialog = false;
                        if (QdSdk.callback != null) {
                            QdSdk.callback.Exit();
                        }
                    }
                });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isShowExitDialog = false;
                                if (QdSdk.callback != null) {
                                    QdSdk.callback.Cancel();
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

    }

    /**
     * 游戏挂起
     */
    public void onGamePause() {
    }

    /**
     * 发货完成
     */
    public void onDeliverComplete(String orderId) {
    }

    /**
     * 加群接口
     * @param groupKey  群key
     */
    public boolean joinQQGroup(String groupKey) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+groupKey));
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取渠道名
     */
    public String getQd() {
        return Constant.getChannel();
    }

    /**
     * 获取SDK状态及版本信息
     */
    public String getVersion() {
        return Constant.getVersion();
    }

    /**
     * 获取应用版本名
     */
    public String getVersionName(){
        return Constant.getVersionName();
    }

    /**
     * 获取应用版本号
     */
    public int getVersionCode(){
        return Constant.getVersionCode();
    }

    /**
     * 获取SDK服务器地址
     */
    public String getServerUrl(){
        return Constant.getServerUrl();
    }

    /**
     * 获取用户ID
     */
    public String getUid() {
        return IDUtil.getUserId(mActivity);
    }

    /**
     * 初始化AD
     */
    public void setMobad(MobAd mobad) {
        this.mMobad = mobad;
        this.mMobad.setMobAdSdk(null,null);
    }

    /**
     * 展示/加载Banner广告
     */
    public void showBanner(String position) {
        mActivity.runOnUiThread(new ShowBanner(this));
    }

    /**
     * 关闭Banner
     */
    public void closeBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerPopupWindow.getInstance().dismissPopupWindow();
            }
        });
    }

    /**
     * 展示/加载插屏广告
     * @param position　插屏广告广告位
     */
    public void showInterAd(String position, final InterAdCallback interAdCallback) {
        mActivity.runOnUiThread(new ShowInter(this, interAdCallback));
    }

    /**
     * 　展示全屏视频广告
     * @param position  全屏视频广告广告位
     */
    public void showFullScreenVideoAd(String position) {
        mActivity.runOnUiThread(new ShowFullScreenVideo(this));
    }

    private String url="http://promo.example/index.html?channel_id=sample&uid=000000000&tc=TRACKING_CODE&tracking_id=0000000000";
    FloatBallManager mFloatballManager;
    boolean isShow;
    /**
     * 展示原生广告
     * @param position  原生广告广告位
     */
    public void showFeedAd(String position, final int location, final int feedHeight, final int margin) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeedPopupWindow.getInstance().showFeedWindow(mActivity,location,feedHeight,margin);
            }
        });
    }


    /**
     * 关闭原生广告
     */
    public void closeFeedAd() {
        FeedPopupWindow.getInstance().dismissPopupWindow();
    }


    /**
     * 设置激励视频的回调
     */
    public void setRewardVideoCallback(MixedAdCallback mixedAdCallback) {
        mMixedAdCallback=mixedAdCallback;
    }


    /**
     *  加载激励视频
     * @param position  激励视频广告广告位
     */
    public void loadRewardVideo(String position){
        if (mMixedAdCallback!=null){
            mMixedAdCallback.videoLoad();
        }
    }

    /**
     * 获取到激励视频广告剩余的可看次数
     */
    public int getVideoRemainShowTimes(String position) {
        return mMobad.getVideoRemainShowTimes(position);
    }

    /**
     * 检测视频广告是否已加载
     */
    public boolean isRewardVideoLoad(String position) {
        return true;
    }

    /**
     * 检测Banner广告是否已加载
     */
    public boolean isBannerAdLoad(String position){
        return true;
    }

    /**
     * 检测全屏视频广告是否已加载
     */
    public boolean isFullScreenVideoLoad(String position){
        return true;
    }

    /**
     * 检测插屏广告是否已加载
     */
    public boolean isInterAdLoad(String position){
        return true;
    }

    /**
     * 展示悬浮窗
     */
    public void showFloatWindow(final Activity activity) {

        showFloatBall(activity);
        if (mFloatballManager!=null&&!isShow){
            mFloatballManager.show();
        }
        isShow=true;
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloatWindow(Activity activity) {
        if (mFloatballManager!=null){
            mFloatballManager.hide();
        }
        isShow=false;
    }
    private void showFloatBall(final Activity activity) {

        if (isShow){
            return;
        }


        int size = DensityUtil.dip2px(activity,60);
        Drawable drawble = BackGroudSeletor.getdrawble("ic_floatball",activity);
        FloatBallCfg ballCfg = new FloatBallCfg(size,drawble, FloatBallCfg.Gravity.RIGHT_CENTER);
        ballCfg.setHideHalfLater(false);
        mFloatballManager = new FloatBallManager(activity,ballCfg);
        mFloatballManager.addMenuItem(new WeChatItem(this, BackGroudSeletor.getdrawble("ic_float_wechat", activity), activity));
        mFloatballManager.addMenuItem(new WeiboItem(this, BackGroudSeletor.getdrawble("ic_float_weibo", activity), activity));
        mFloatballManager.addMenuItem(new MailItem(this, BackGroudSeletor.getdrawble("ic_float_mail", activity), activity));

        //如果你设置了菜单项就不会响应FloatBallClick事件
        if(mFloatballManager.getMenuItemSize() == 0)
            mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent action = new Intent();
                            action.setAction("android.intent.action.VIEW");
                            action.setData(Uri.parse(url));
                        }
                    });
                }
            });
    }

    static class ShowBanner implements Runnable{

        private final QdSdk sdk;

        ShowBanner(QdSdk sdk) {
            this.sdk = sdk;
        }

        @Override
        public void run() {
            BannerPopupWindow.getInstance().showBannerWindow(QdSdk.mActivity);
        }
    }

    static class ShowInter implements Runnable{

        private final QdSdk sdk;
        private final InterAdCallback interAdCallback;

        ShowInter(QdSdk sdk, InterAdCallback interAdCallback) {
            this.sdk = sdk;
            this.interAdCallback = interAdCallback;
        }

        @Override
        public void run() {
            InterPopupWindow.getInstance().showInterWindow(QdSdk.mActivity,interAdCallback);
        }

    }

    static class ShowFullScreenVideo implements Runnable{

        private final QdSdk sdk;

        ShowFullScreenVideo(QdSdk sdk) {
            this.sdk = sdk;
        }

        @Override
        public void run() {
            QdSdk.mActivity.startActivity(new Intent(QdSdk.mActivity, VideoActivity.class));
        }
    }

    static class StartVideoActivity implements Runnable{

        private final QdSdk sdk;

        StartVideoActivity(QdSdk sdk) {
            this.sdk = sdk;
        }

        @Override
        public void run() {
            QdSdk.mActivity.startActivity(new Intent(QdSdk.mActivity, VideoActivity.class));
        }
    }

    static class WeChatItem extends MenuItem{
        WeChatItem(QdSdk sdk,Drawable drawable,Activity activity) {
            super(drawable);
            this.sdk=sdk;
            this.activity=activity;

        }
        private final QdSdk sdk;
        private final Activity activity;
        @Override
        public void action() {
            Toast.makeText(activity, "打开微信", Toast.LENGTH_SHORT).show();
            sdk.mFloatballManager.closeMenu();
        }
    }

    static class WeiboItem extends MenuItem{
        WeiboItem(QdSdk sdk,Drawable drawable,Activity activity) {
            super(drawable);
            this.sdk=sdk;
            this.activity=activity;

        }
        private final QdSdk sdk;
        private final Activity activity;
        @Override
        public void action() {
            Toast.makeText(activity, "打开微博", Toast.LENGTH_SHORT).show();
            sdk.mFloatballManager.closeMenu();
        }
    }

    static class MailItem extends MenuItem{
        MailItem(QdSdk sdk,Drawable drawable,Activity activity) {
            super(drawable);
            this.sdk=sdk;
            this.activity=activity;

        }
        private final QdSdk sdk;
        private final Activity activity;
        @Override
        public void action() {
            Toast.makeText(activity, "打开邮箱", Toast.LENGTH_SHORT).show();
            sdk.mFloatballManager.closeMenu();
        }
    }
}
