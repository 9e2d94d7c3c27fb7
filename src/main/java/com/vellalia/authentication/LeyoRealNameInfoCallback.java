package com.vellalia.authentication;

public interface LeyoRealNameInfoCallback {
    /**
     * RealNameInfo always passes isRealName true; age is in full years.
     */
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
