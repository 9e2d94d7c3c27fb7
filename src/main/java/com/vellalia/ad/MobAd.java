/*
 * Central entry point that games call to show ads and record ad statistics. init stores the
 * activity, server URL, qd and ver in static fields, opens two SharedPreferences files, clears
 * per-day counters when the day changed and bumps a persisted launch count. setMobAdSdk passes
 * those values to the interstitial and video managers, so it must follow init. Most show, close
 * and lifecycle calls are forwarded to those managers and skipped when one was never set up. log
 * reports ad events to the server and feeds the show and click counters that the rate and
 * last-show queries read back.
 */
package com.vellalia.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vellalia.utils.IDUtil;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.HashMap;

public class MobAd {
    private static volatile MobAd instance;

    /**
     * Static, so the activity, managers and settings are shared by all callers and can be read by
     * the static log method.
     */
    private static Activity mActivity;
    private static InterMobAd mai;
    private static VideoMobAd vmai;
    /** 广告日志状态分类 */
    public static int AD_LOG_STATUS_REQ = 1;
    public static int AD_LOG_STATUS_READY = 2;
    /**
     * log adds to the per-ad counters only for SHOW and CLICK; REQ and READY are just sent to the
     * server.
     */
    public static int AD_LOG_STATUS_SHOW = 3;
    public static int AD_LOG_STATUS_CLICK = 4;
    private static String gmUrl;
    static String mQd;
    static String mVer;
    private static String deviceId;

    /**
     * gameData holds values kept across days (launch count, dups, splash settings, city); adCount
     * holds per-ad counters that resetAdCount wipes when the day changes.
     */
    private static SharedPreferences gameData;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences adCountData;
    private static SharedPreferences.Editor adCountEditor;
    /**
     * In-memory last show times in seconds, filled by addAdPosShowCount and checked before the
     * adCount file.
     */
    HashMap<String, Long> lastTimeMap = new HashMap<String, Long>();

    public boolean isBlock = false;

    /**
     * mDups is 1 until a value is stored by setDups; mPlayTimes counts launches, the current run
     * included.
     */
    static int mDups = 1;
    static int mPlayTimes = 0;
    private static String mCityStr = "";

    public static MobAd getInstance() {
        if (instance == null) {
            synchronized (MobAd.class) {
                if (instance == null) {
                    instance = new MobAd();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化核心模块
     * @param activity
     * @param url
     * @param qd
     * @param ver
     */
    public void init(Activity activity, String url, String qd, String ver) {
        System.out.println("----MobAd init-----" + url + "," + qd + "," + ver);

        mActivity = activity;
        gmUrl = url;
        mQd = qd;
        mVer = ver;

        gameData   = mActivity.getSharedPreferences("gameData", Context.MODE_MULTI_PROCESS);
        editor = gameData.edit();

        adCountData   = mActivity.getSharedPreferences("adCount", Context.MODE_MULTI_PROCESS);
        adCountEditor = adCountData.edit();

        // Must come after adCountData is opened, since it reads and may clear that file.
        resetAdCount();

        // Each init counts as one more play: a stored 3 becomes 4 and is committed at once.
        mPlayTimes = gameData.getInt("playTimes", 0);
        mPlayTimes++;
        mDups = gameData.getInt("dups", 1);
        System.out.println("playTimes:" + mPlayTimes + ",dups:" + mDups + ", gmUrl" + gmUrl);
        editor.putInt("playTimes", mPlayTimes).commit();

        deviceId = IDUtil.getUserId(mActivity);
    }

    /**
     * 设置广告SDK实现
     * @param mobAd 插屏类广告接口
     * @param videoMobAd 视频广告接口
     */
    public void setMobAdSdk(InterMobAdInf mobAd, VideoMobAdInf videoMobAd) {
        System.out.println("-----MobAd setMobAdSdk----" + mobAd + "," + videoMobAd);
        // Only managers whose interface is non-null are set up; a null argument leaves any manager
        // from an earlier call in place.
        if(mobAd != null){
            mai = InterMobAd.getInstance();
            // The manager gets this object plus the values stored by init, so init has to run
            // first.
            mai.init(this, mActivity, gmUrl, mQd, mVer, mobAd);
        }

        if(videoMobAd != null){
            vmai = VideoMobAd.getInstance();
            vmai.init(this, mActivity, gmUrl, mQd, mVer, videoMobAd);
        }
    }

    /**
     * Persisted and then cached, so getDups sees the new value now and later inits reload it.
     */
    public void setDups(int dups) {
        System.out.println("setDups:" + dups);
        editor.putInt("dups", dups).commit();

        mDups = dups;
    }
    public int getDups() {

        return mDups;
    }

    public int getPlayTimes() {
        return mPlayTimes;
    }

    public void init(Application application) {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    /**
     * This and the banner, interstitial, feed, stimulate and float calls below do nothing until
     * setMobAdSdk has created the interstitial manager.
     */
    public void setBannerOn(boolean on) {
        if(mai != null)
            mai.setBannerOn(on);
    }
    public void showBanner(String type) {
        if(mai != null)
            mai.showBanner(type);
    }
    public void closeBanner() {
        if(mai != null)
            mai.closeBanner();
    }

    public void showInterstitialAd(String type, InterAdCallback interAdCallback) {
        System.out.println("----MobAd showInterstitialAd----" + type);
        if(mai != null)
            mai.showInterstitialAd(type, interAdCallback);
    }

    /**  全屏视频的接口 */
    public void showFullScreenVideoAd(String type) {
        if(mai != null)
            mai.showFullScreenVideoAd(type);
    }

    public void showFeedAd(String type, int x, int y, int w, int h, InterAdCallback interAdCallback) {
        if(mai != null)
            mai.showFeedAd(type, x, y, w, h, interAdCallback);
    }

    public void closeFeedAd() {
        if(mai != null)
            mai.closeFeedAd();
    }

    public void showStimulateAd(String type, int x, int y, int w, int h, StimulateAdCallback stimulateAdCallback) {
        if(mai != null)
            mai.showStimulateAd(type, x, y, w, h, stimulateAdCallback);
    }

    public void hideStimulate() {
        if(mai != null)
            mai.hideStimulate();
    }

    public void closeStimulate(String type) {
        if(mai != null)
            mai.closeStimulate(type);
    }

    public void showFloatAd(String type) {
        if(mai != null)
            mai.showFloatAd(type);
    }

    public void closeFloatAd() {
        if(mai != null)
            mai.closeFloatAd();
    }

    public boolean checkShowAd(String type) {
        return mai.checkShowAd(type);
    }

    public String getInterAdPosId(String type) {
        return mai.getAdPosId(type);
    }

    public void showVideoAd(String type, MixedAdCallback videoCallback) {
        System.out.println("----MobAd showVideoAd----" + type);
        if(vmai != null)
            vmai.showVideoAd(type, videoCallback);
    }

    /**
     * Returns 0 when no video manager exists.
     */
    public int getVideoRemainShowTimes(String type) {
        if(vmai != null)
            return vmai.getRemainShowTimes(type);
        return 0;
    }

    public void showMixedAd(String type, MixedAdCallback videoCallback) {

        System.out.println("----MobAd showMixedAd----" + type);
        if(videoCallback != null) {    // 有回调时直接回调完成
            videoCallback.videoComplete();
            return;
        }

        if(type.equals("VIDEO_AD_1")) {    // 处理激励视频
            if(vmai != null) {
                vmai.showVideoAd(type, videoCallback);
            } else {
                videoCallback.videoError("视频广告初始化未完成");
            }
            return;
        }

        /** 处理混合广告 */
        String mixAdId = null;
        // Other types are mapped to a concrete ad id by the interstitial manager; mixAdId stays
        // null when that manager is missing.
        if(mai != null)
            mixAdId = mai.getMixedAdId(type);

        if("INTER_AD_99".equals(mixAdId)) {  // 该广告位直接回调完成
            videoCallback.videoComplete();
            return;
        }
        if(mixAdId == null) {
            videoCallback.videoError("广告位未设定");
            return;
        }
        // The id's prefix picks the manager: INTER_AD ids go to the interstitial manager, VIDEO_AD
        // ids to the video manager, and any other id does nothing.
        if(mixAdId.startsWith("INTER_AD")) {
            if(mai != null) {
                mai.showMixedAd(mixAdId, videoCallback);
            } else {
                videoCallback.videoError("广告初始化未完成");
            }
        } else if(mixAdId.startsWith("VIDEO_AD")) {
            if(vmai != null) {
                vmai.showVideoAd(mixAdId, videoCallback);
            } else {
                videoCallback.videoError("视频广告初始化未完成");
            }
        }
    }

    public void onExit() {
        if(mai != null)
            mai.onExit();
        if(vmai != null)
            vmai.onExit();
    }

    public void onPause() {
        if(mai != null)
            mai.onPause();
        if(vmai != null)
            vmai.onPause();
    }
    public void onResume() {
        if(mai != null)
            mai.onResume();
        if(vmai != null)
            vmai.onResume();
    }

    /** 广告加载、显示、点击 回调统计接口*/
    public static void log(String sdk, String adId, int status) {
        // A new client is made per call; the post runs asynchronously, so the counter updates at
        // the end don't wait for the server's reply.
        AsyncHttpClient client = new AsyncHttpClient();

        TextHttpResponseHandler handler = new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable arg3) {
                System.out.println("send log failed");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                System.out.println("send log success");
            }
        };

        RequestParams params = new RequestParams();
        params.put("qd", mQd);
        params.put("ver", mVer);
        params.put("sdk", sdk);
        params.put("adId", adId);
        params.put("status", String.valueOf(status));

        String deviceId = IDUtil.getUserId(mActivity);
        params.put("deviceId", deviceId);

        System.out.println("mobad log............" + gmUrl + "/gm/ad/logger.php?" + params);

        client.setTimeout(10000);
        client.post(gmUrl + "/gm/ad/logger.php", params, handler);

        // Counters change only for SHOW and CLICK, whether or not the report reaches the server.
        if(status == MobAd.AD_LOG_STATUS_SHOW)
            MobAd.getInstance().addAdPosShowCount(adId);
        else if(status == MobAd.AD_LOG_STATUS_CLICK)
            MobAd.getInstance().addAdPosClickCount(adId);
    }

    private void resetAdCount() {
        int date = adCountData.getInt("date", 0);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Encodes the day as one integer. Calendar months count from zero, but with month at most
        // 11 and day at most 31, each day still gets its own value. Any change of day, forward or
        // back, therefore triggers a reset.
        int curDate = year * 10000 + month * 100 + day;

        System.out.println(date + "," + curDate);

        if(date != curDate) {    // 需清空当前日综合广告数据
            // clear empties the whole adCount file, show and click counts and last show times
            // alike, before the new day is written.
            adCountEditor.clear().commit();
            adCountEditor.putInt("date", curDate).commit();
        }
    }


    /** 广告展示统计 */
    public void addAdPosShowCount(String adId) {
        // Keys are the ad id plus a suffix, so each ad has its own _Show, _Click and _LastShowTime
        // entries.
        int showCount = adCountData.getInt(adId + "_Show", 0);
        showCount++;
        adCountEditor.putInt(adId + "_Show", showCount).commit();

        // Seconds since the epoch, not milliseconds.
        long curTime = System.currentTimeMillis()/1000;
        adCountEditor.putLong(adId + "_LastShowTime", curTime).commit();

        lastTimeMap.put(adId, curTime);

        System.out.println("adId:" + adId + ",write to log");
    }

    // 广告点击统计
    public void addAdPosClickCount(String adId) {
        int clickCount = adCountData.getInt(adId + "_Click", 0);
        clickCount++;
        adCountEditor.putInt(adId + "_Click", clickCount).commit();
    }

    // 返回该广告位点击率
    public int getPosClickRate(String adId) {
        int showCount = adCountData.getInt(adId + "_Show", 0);
        int clickCount = adCountData.getInt(adId + "_Click", 0);
        System.out.println("Show:" + showCount + ",Click:" + clickCount);
        // No shows or no clicks gives 0, which also avoids dividing by zero.
        if(showCount == 0 || clickCount == 0)
            return 0;
        // Integer percent, truncated: 3 clicks over 40 shows gives 300 / 40 = 7.
        return clickCount * 100 / showCount;
    }

    public long getLastShowTime(String adId) {
        // The map only holds ads shown since this object was created; others come from the file,
        // where 0 means no show recorded since the last daily reset.
        if(lastTimeMap.containsKey(adId)) {
            long retTime = lastTimeMap.get(adId);
            System.out.println("adId:" + adId + ",lastTime:" + retTime + ",from map");
            return retTime;
        }

        long lastTime = adCountData.getLong(adId + "_LastShowTime", 0);
        System.out.println("adId:" + adId + ",lastTime:" + lastTime + ", from shared");
        return lastTime;
    }

    public int getShowCount(String adId) {
        int showCount = adCountData.getInt(adId + "_Show", 0);
        return showCount;
    }

    /**
     * Each value is committed separately to gameData under its own splash_ key; clearSplash
     * removes only splash_id.
     */
    public void setSplash(String adId, String sdk, String gmUrl, String qd, String timeout, String appId, int isNative) {
        editor.putString("splash_id", adId).commit();
        editor.putString("splash_gmUrl", gmUrl).commit();
        editor.putString("splash_qd", qd).commit();
        editor.putString("splash_ver", appId).commit();
        editor.putString("splash_period", timeout).commit();
        editor.putString("splash_sdk", sdk).commit();
        editor.putInt("splash_isNative", isNative).commit();
    }
    public void clearSplash() {
        editor.remove("splash_id").commit();
    }

    public void setCityStr(String cityStr) {
        mCityStr = cityStr;
        editor.putString("cityStr", cityStr).commit();
    }

    public String getCityStr() {
        // An empty cache triggers a read from gameData, so a stored city survives restarts; an
        // empty stored value is re-read on every call.
        if("".equals(mCityStr))
            mCityStr = gameData.getString("cityStr", "");
        return mCityStr;
    }

    public static boolean isCityBlock(String limitCitys, String cityStr) {
        System.out.println("blockCitys:" + limitCitys);
        System.out.println("cityStr:" + cityStr);
        try {
            // limitCitys is a comma-separated list. A null argument throws here or in indexOf, the
            // catch prints it, and the method returns false.
            String[] citys = limitCitys.split(",");

            for (int i = 0; i < citys.length; i++) {
                String city = citys[i];
                System.out.println(city);
                // A city anywhere in cityStr blocks, at its start too; an empty entry never does.
                if (!city.isEmpty() && cityStr.indexOf(city) >= 0) {
                    System.out.println("found block city!!!!!!!!!!!!!!");
                    return true;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        System.out.println("not found block city!!!!!!!!!!!!");
        return false;
    }

}
