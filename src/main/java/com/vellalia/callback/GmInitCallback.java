package com.vellalia.callback;

public interface GmInitCallback {
    /**
     * GMInf passes true only when the server answers code 0.
     */
    void initSdk(boolean result);
}
