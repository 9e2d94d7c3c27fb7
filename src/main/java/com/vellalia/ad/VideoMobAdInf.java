package com.vellalia.ad;

import android.app.Activity;

/**
 * A video ad SDK, handed in by MobAd.setMobAdSdk's caller.
 */
public interface VideoMobAdInf {
    void init(Activity activity, String posId);

    String getSDK();

    boolean canPlay();

    /**
     * Same posId and type pairing as InterMobAdInf's show calls.
     */
    void showVideoAd(String posId, String type, MixedAdCallback adCallback);

    void onPause();

    void onResume();

    void onExit();
}
