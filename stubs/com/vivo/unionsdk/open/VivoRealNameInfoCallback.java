// Stand-in for the vivo union SDK's real-name callback (a sign-in service, not rebuilt here).
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
