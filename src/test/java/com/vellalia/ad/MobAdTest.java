package com.vellalia.ad;

import static com.vellalia.TestSupport.launchGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.vellalia.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobAdTest {
    /** The ad SDK and the callbacks as a game hands them in: records what reaches them. */
    public static class Recorder implements InterMobAdInf, VideoMobAdInf, MixedAdCallback, InterAdCallback {
        public final List<String> calls = new ArrayList<>();
        /**
         * Tests set this false to make the SDK report that it cannot play.
         */
        boolean canPlay = true;
        public void init(Activity activity) { calls.add("init"); }
        public void init(Activity activity, String posId) { calls.add("init " + posId); }
        public String getSDK() { return "vivo"; }
        public boolean canPlay() { return canPlay; }
        public void showVideoAd(String posId, String type, MixedAdCallback callback) { calls.add("video " + posId + " " + type); }
        public void showBanner(String posId, String type) { shown(type); calls.add("banner " + posId); }
        public void closeBanner() { calls.add("closeBanner"); }
        public void showInterstitialAd(String posId, String type, InterAdCallback callback) { shown(type); calls.add("inter " + posId); }
        public void showFullScreenVideoAd(String posId, String type) { shown(type); calls.add("full " + posId); }
        public void showFeedAd(String posId, String type, int x, int y, int w, int h, InterAdCallback callback) { shown(type); calls.add("feed " + posId + " " + x + y + w + h); }
        public void closeFeedAd() {}
        public void showStimulateAd(String posId, String type, int x, int y, int w, int h, StimulateAdCallback callback) { shown(type); calls.add("stimulate " + posId); }
        public void hideStimulate() {}
        public void closeStimulate(String posId) {}
        public void showFloatAd(String posId, String type) { shown(type); calls.add("float " + posId); }
        public void closeFloatAd() {}
        public void showMixedAd(String posId, String type, MixedAdCallback callback) { shown(type); calls.add("mixed " + posId); }
        public void onPause() {}
        public void onResume() {}
        public void onExit() {}
        public void videoLoad() { calls.add("videoLoad"); }
        public void videoStart() { calls.add("videoStart"); }
        public void videoClick() {}
        public void videoComplete() { calls.add("videoComplete"); }
        public void videoError(String msg) { calls.add("videoError " + msg); }
        public void onClose() { calls.add("onClose"); }
        public void onClick() { calls.add("onClick"); }
        /** An ad SDK logs each show under the slot type, which counts it against the slot's timesLim. */
        private void shown(String type) { MobAd.log(getSDK(), type, MobAd.AD_LOG_STATUS_SHOW); }
    }

    /** MobAd as a game starts it, with the recorder as both SDKs; the configs are not yet fetched. */
    public static Recorder startAds(Activity game) throws Exception {
        // These statics survive from earlier tests; they are reset so awaitConfigs waits for this
        // run's configs.
        VideoMobAd.canShow = false;
        InterMobAd.canShow = false;
        initMobAd(game);
        Recorder sdk = new Recorder();
        // Set after init, so the recorder replaces the SDKs init chose.
        MobAd.getInstance().setMobAdSdk(sdk, sdk);
        return sdk;
    }

    private static void initMobAd(Activity game) throws Exception {
        MobAd.getInstance().init(game, TestSupport.gmServer(), "vivo", "1.0");
    }

    public static void awaitConfigs() throws Exception {
        // Runs the fetch that init posts with a delay, then waits for both HTTP answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.idleUntil(() -> VideoMobAd.canShow && InterMobAd.canShow);
    }

    @Test
    public void countsPlaysShowsClicksDupsSplashAndCity() throws Exception {
        Activity game = launchGame();
        MobAd mobAd = MobAd.getInstance();
        initMobAd(game);
        initMobAd(game);
        // Each init counts one play, so two inits give 2.
        assertEquals(2, mobAd.getPlayTimes());
        assertEquals(0, mobAd.getPosClickRate("INTER_AD_1"));
        for (int i = 0; i < 7; i++) {
            mobAd.addAdPosShowCount("INTER_AD_1");
        }
        for (int i = 0; i < 3; i++) {
            mobAd.addAdPosClickCount("INTER_AD_1");
        }
        assertEquals(7, mobAd.getShowCount("INTER_AD_1"));
        // 3 clicks over 7 shows is 42.86 %, truncated to 42.
        assertEquals(42, mobAd.getPosClickRate("INTER_AD_1"));
        // The last show time is in seconds, checked to within 2 s of now.
        assertEquals(System.currentTimeMillis() / 1000, mobAd.getLastShowTime("INTER_AD_1"), 2);
        mobAd.setDups(5);
        mobAd.setCityStr("广东省深圳市");
        mobAd.setSplash("SPLASH_1", "vivo", "http://gm", "vivo", "3000", "app1", 1);
        // clearSplash drops only splash_id; the sdk and isNative values set above stay in
        // gameData.
        mobAd.clearSplash();
        // A new init reloads dups and the city from gameData.
        initMobAd(game);
        assertEquals(5, mobAd.getDups());
        assertEquals("广东省深圳市", mobAd.getCityStr());
        SharedPreferences gameData = game.getSharedPreferences("gameData", 0);
        assertEquals("广东省深圳市", gameData.getString("cityStr", null));
        assertEquals("vivo", gameData.getString("splash_sdk", null));
        assertEquals(1, gameData.getInt("splash_isNative", 0));
        assertNull(gameData.getString("splash_id", null));
    }

    @Test
    public void initClearsYesterdaysCountsOnly() throws Exception {
        Activity game = launchGame();
        MobAd mobAd = MobAd.getInstance();
        initMobAd(game);
        mobAd.addAdPosShowCount("VIDEO_AD_1");
        initMobAd(game);
        assertEquals(1, mobAd.getShowCount("VIDEO_AD_1"));
        SharedPreferences adCount = game.getSharedPreferences("adCount", 0);
        // Moving the stored date back one day makes the next init clear the counts. The same day
        // kept them, and plays still rise to 3.
        adCount.edit().putInt("date", adCount.getInt("date", 0) - 1).commit();
        initMobAd(game);
        assertEquals(0, mobAd.getShowCount("VIDEO_AD_1"));
        assertEquals(3, mobAd.getPlayTimes());
    }

    @Test
    public void cityBlockMatchesAnyListedCityAnywhere() {
        // The list is comma separated, and a listed city blocks when it appears anywhere in the
        // city string.
        assertTrue(MobAd.isCityBlock("上海,深圳", "广东省深圳市"));
        assertTrue(MobAd.isCityBlock("北京", "北京市海淀区"));
        assertFalse(MobAd.isCityBlock("上海,北京", "广东省深圳市"));
        // The empty entry after the trailing comma matches nothing.
        assertFalse(MobAd.isCityBlock("上海,", "广东省深圳市"));
        // An empty or null list never blocks.
        assertFalse(MobAd.isCityBlock("", "北京市"));
        assertFalse(MobAd.isCityBlock(null, "北京市"));
    }
}
