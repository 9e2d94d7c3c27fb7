package com.vellalia.sdk;

import com.vellalia.ad.InterAdCallback;
import com.vellalia.ad.InterPopupWindow;

class QdSdk$6 implements Runnable{

        private final QdSdk sdk;
        private final InterAdCallback interAdCallback;

        QdSdk$6(QdSdk sdk, InterAdCallback interAdCallback) {
            this.sdk = sdk;
            this.interAdCallback = interAdCallback;
        }

        @Override
        public void run() {
            InterPopupWindow.getInstance().showInterWindow(QdSdk.mActivity,interAdCallback);
        }

    }
