package com.vellalia.ad;

public interface InterAdCallback {
    /**
     * InterMobAd calls onClose itself when the slot may not show.
     */
    void onClose();

    void onClick();
}
