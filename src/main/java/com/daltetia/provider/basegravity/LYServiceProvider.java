package com.daltetia.provider.basegravity;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.daltetia.minigame.common.AndroidUtility;
import com.daltetia.minigame.common.Debug;
import com.daltetia.minigame.common.Utility;
import com.daltetia.provider.BaseGravityActivity;
import com.vellalia.ad.MixedAdCallback;
import com.vellalia.ad.MobAd;
import com.vellalia.callback.GmInitCallback;
import com.vellalia.callback.LoginCallback;
import com.vellalia.sdk.GMInf;
import com.vellalia.sdk.LeyoInfo;
import com.vellalia.sdk.QdSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Singleton bridge between the Leyo SDKs and Unity. Every callback goes to
 * TargetGameObject.TargetMethod through UnitySendMessage.
 */
public class LYServiceProvider {

    public static final String TargetGameObject = "GravityServiceProvider";
    public static final String TargetMethod = "NotifyCallback";
    private Context mainContext;
    private BaseGravityActivity mainActivity;


    private static LYServiceProvider instance = null;

    private String videoAdCode;

    private boolean gmInit = false;
    private LYServiceProvider() {
    }

    /**
     * singleton of LYServiceProvider
     * @return LYServiceProvider
     */
    public static LYServiceProvider GetInstance() {
        // The instance is created lazily without synchronisation, so first access should happen on
        // one thread.
        if (null == instance) {
            instance = new LYServiceProvider();
        }
        return instance;
    }

    public void  RequestPermissionIfNecessary(){
        // for interface only
    }
    /**
     * setup the environment after application created
     */
    public void  OnApplicationCreate(Application application)
    {
        // The application context is kept for reading manifest metadata later in gmInit.
        this.mainContext = application;

        QdSdk.getInstance().init(application);
        QdSdk.getInstance().setMobad(MobAd.getInstance());


        // One reward video callback for every ad. The reported adID is videoAdCode, the id that
        // OpenRewardVideoAd was last given.
        QdSdk.getInstance().setRewardVideoCallback(new MixedAdCallback() {
            @Override
            public void videoLoad() {
                AdLoadingStatusChanged status = new AdLoadingStatusChanged();
                status.adID = videoAdCode;
                status.status = AdLoadStatus.Success;
                OnAdLoadingStatusChanged(status);
            }

            @Override
            public void videoStart() {
                Debug.Log("Start rewarded video");
            }

            @Override
            public void videoClick() {
                Debug.Log("Click rewarded video");
            }

            @Override
            public void videoComplete() {
                // Completing the video sends reward verify first, then close, in that order. This
                // is the only place a close is reported for reward video.
                AdsOpenResult result = new AdsOpenResult();
                result.adID = videoAdCode;
                result.status = AdOpenStatus.Reward;
                OnRewardVideoAdPlayRewardVerify(result);

                AdsOpenResult closeResult = new AdsOpenResult();
                closeResult.adID = videoAdCode;
                closeResult.status = AdOpenStatus.Close;
                OnRewardVideoAdPlayClose(closeResult);
            }

            @Override
            public void videoError(String msg) {
                AdsOpenResult result = new AdsOpenResult();
                result.adID = videoAdCode;
                result.status = AdOpenStatus.Fail;
                result.msg = msg;
                OnRewardVideoAdPlayFailed(result);
            }
        });

    }

    /**
     * setup the environment after activity start
     * @param mainActivity current activity that start
     */
    public void OnActivityStart(BaseGravityActivity mainActivity)
    {
        // The activity has to be stored before gmInit, because GMInf.init receives it.
        this.mainActivity = mainActivity;
        gmInit();
    }
    /**
     * Use system button back to exit game
     */
    public void SystemExitGame(){
        // Throws a NullPointerException if no activity has started yet.
        mainActivity.OnExitApp();
    }

    public void OnExitGame(Boolean exit) {
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnGameExit",exit.toString()));
    }

    private void gmInit(){
        // The key and server values come from the LY_* meta-data entries in the manifest. gmInit
        // reads them from mainContext, which OnApplicationCreate set.
        String md5Key =  AndroidUtility.GetMetaDataAsString(mainContext,"LY_MD5_KEY");
        String teaKey =  AndroidUtility.GetMetaDataAsString(mainContext,"LY_TEA_KEY");
        String server =  AndroidUtility.GetMetaDataAsString(mainContext,"LY_SERVER");
        GMInf gmInf = GMInf.getInstance();
        LeyoInfo info = LeyoInfo.getInstance();
        info.setMd5Key( md5Key);
        info.setTeaKey(teaKey);
        info.setServerUrl(server);
        gmInf.init(mainActivity,info, new GmInitCallback() {
            @Override
            public void initSdk(boolean result) {
                // login runs only after a successful init. gmInit keeps the result.
                gmInit = result;
                if (result){
                    login();
                }
            }
        });
    }

    public void login(){
        GMInf.getInstance().login(new LoginCallback() {
            @Override
            public void onResult(JSONObject result) {
                Log.e("LY_SDK","result: "+result);
            }
        });
    }
    public String getApplicationName(){

        // If NameNotFoundException is raised, applicationInfo stays null and is still passed to
        // getApplicationLabel.
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = mainActivity.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mainActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);

        return applicationName;
    }

    /**
     * Loading is left to the SDK. The Load methods do nothing and readiness checks always report
     * true.
     */
    public void LoadInteractionAd(String adId){
    }
    public void ShowInteractionAd(String adId){
        QdSdk.getInstance().showFullScreenVideoAd(adId);
    }
    public void LoadBannerAd(String adId){
    }
    public void ShowBannerAd(String adId){
        QdSdk.getInstance().showBanner(adId);
    }
    public void CloseBannerAd(){
        QdSdk.getInstance().closeBanner();
    }
    public void LoadRewardVideoAd(String adId){
    }
    public void OpenRewardVideoAd(String adId){
        videoAdCode = adId;
        QdSdk.getInstance().showVideoAd(adId);
    }

    public void  Event(String event){
        QdSdk.getInstance().sendEvent(event);
    }
    public void  EventLabel(String event,String label){
        QdSdk.getInstance().sendEvent(event,label);
    }

    /**
     * Always true, so Unity never waits for a banner to load.
     */
    public boolean IsBannerAdReady() {
        return true;
    }

    /**
     * Returning true means the exit dialog is provided through OnExitApp, as described below.
     */
    public boolean  IsExitGame(){
        /**
         * if you can not provide interface for exit game,you should  call OnExitGame when You find out the window is already show
         * */
        return true;
    }
    // use system button exit game
    public void ExitGame(){

    }

    public void  OnCancelExitGame(){
        Debug.Log("OnCancelExitGame: ");
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnExitGameCancel","false"));
    }

    /**
     * Always true, whatever the adID. The SDK call decides whether a video actually plays.
     */
    public boolean CheckRewardVideoAdIsReady(String adID){
        return true;
    }


    /**
     * Each notify method sends a Utility.GetJavaMessage(name, json) string. The name tells Unity
     * which event the message is.
     */
    public void OnAdLoadingStatusChanged(AdLoadingStatusChanged adsInfo){
        String info =  adsInfo.ToJson();
        Debug.Log("OnAdsStatusChanged: " + info);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnAdsStatusChanged",info));
    }

    public void  OnRewardVideoAdPlayFailed(AdsOpenResult info){
        String json=  info.ToJson();
        Debug.Log("OnRewardVideoAdPlayFailed: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnRewardVideoAdPlayFailed",json));
    }
    public void  OnRewardVideoAdPlayEnd(AdsOpenResult info){
        String json=  info.ToJson();
        Debug.Log("OnRewardVideoAdPlayEnd: " + json);

        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnRewardVideoAdPlayEnd",json));
    }
    public void  OnRewardVideoAdPlayClose(AdsOpenResult info){
        String json=  info.ToJson();
        Debug.Log("OnRewardVideoAdPlayClose: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnRewardVideoAdPlayClose",json));
    }
    public void  OnRewardVideoAdPlayRewardVerify(AdsOpenResult info){
        String json=  info.ToJson();
        Debug.Log("OnRewardVideoAdPlayRewardVerify: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnRewardVideoAdPlayRewardVerify",json));
    }


    /**
     * These private notifiers are never called in this class.
     */
    private void OnInteractionAdAdDismiss(AdsOpenResult info){
        String json=  info.ToJson();
        Debug.Log("OnInteractionAdAdDismiss: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnInteractionAdAdDismiss",json));
    }

    private void OnInteractionAdAdShow(AdsOpenResult info){
        String json=  info.ToJson();
        Debug.Log("OnInteractionAdAdShow: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnInteractionAdAdShow",json));
    }


    private void OnInteractionAdAdRender(AdsOpenResult info){
        String json = info.ToJson();
        Debug.Log("OnInteractionAdAdRender: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnInteractionAdAdRender",json));
    }

    private void OnInterstitialAdLoad(AdLoadingStatusChanged info){
        // 广告加载回调
        String json = info.ToJson();
        Debug.Log("OnInterstitialAdLoad: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnInterstitialAdLoad",json));
    }

    private void OnBannerAdLoad(AdLoadingStatusChanged info){
        // 广告加载回调
        String json = info.ToJson();
        Debug.Log("OnBannerAdLoad: " + json);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod,Utility.GetJavaMessage("OnBannerAdLoad",json));
    }
}
