package com.vellalia.sdk;

import com.vellalia.ad.BannerPopupWindow;

class QdSdk$5 implements Runnable{

    private final QdSdk sdk;

    QdSdk$5(QdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
     public void run() {
        BannerPopupWindow.getInstance().showBannerWindow(QdSdk.mActivity);
     }
 }
