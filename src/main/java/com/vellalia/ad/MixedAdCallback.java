package com.vellalia.ad;

public interface MixedAdCallback {
    void videoLoad();

    void videoStart();

    void videoClick();

    void videoComplete();

    /**
     * InterMobAd.showMixedAd sends this itself when the slot may not show.
     */
    void videoError(String msg);
}
