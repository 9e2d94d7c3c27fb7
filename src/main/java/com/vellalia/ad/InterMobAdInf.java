package com.vellalia.ad;

import android.app.Activity;

/**
 * The ad SDK for every slot but reward video, handed in by MobAd.setMobAdSdk's caller. InterMobAd
 * hands each show on with the slot's posId and its type, under which the SDK logs the show.
 */
public interface InterMobAdInf {
    /**
     * InterMobAd calls this only once the fetched params allow ads.
     */
    void init(Activity activity);

    String getSDK();

    void showBanner(String posId, String type);

    void closeBanner();

    void showInterstitialAd(String posId, String type, InterAdCallback interAdCallback);

    void showFullScreenVideoAd(String posId, String type);

    void showFeedAd(String posId, String type, int x, int y, int w, int h, InterAdCallback interAdCallback);

    void closeFeedAd();

    void showStimulateAd(String posId, String type, int x, int y, int w, int h, StimulateAdCallback stimulateAdCallback);

    void hideStimulate();

    /**
     * Takes the posId alone, which InterMobAd looks up from the type.
     */
    void closeStimulate(String posId);

    void showFloatAd(String posId, String type);

    void closeFloatAd();

    /**
     * type here is the mixed ad id given to InterMobAd.showMixedAd.
     */
    void showMixedAd(String posId, String type, MixedAdCallback adCallback);

    void onPause();

    void onResume();

    void onExit();
}
