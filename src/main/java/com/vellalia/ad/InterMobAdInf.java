package com.vellalia.ad;

import android.app.Activity;

/**
 * The ad SDK for every slot but reward video, handed in by MobAd.setMobAdSdk's caller. InterMobAd
 * hands each call on with the slot's posId.
 */
public interface InterMobAdInf {
    void init(Activity activity);

    String getSDK();

    void showBanner(String posId);

    void closeBanner();

    void showInterstitialAd(String posId, InterAdCallback interAdCallback);

    void showFullScreenVideoAd(String posId);

    void showFeedAd(String posId, int x, int y, int w, int h, InterAdCallback interAdCallback);

    void closeFeedAd();

    void showStimulateAd(String posId, int x, int y, int w, int h, StimulateAdCallback stimulateAdCallback);

    void hideStimulate();

    void closeStimulate(String posId);

    void showFloatAd(String posId);

    void closeFloatAd();

    void showMixedAd(String posId, MixedAdCallback adCallback);

    void onPause();

    void onResume();

    void onExit();
}
