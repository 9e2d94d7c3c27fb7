package com.vellalia.sdk;

import android.content.Intent;

import com.vellalia.ad.VideoActivity;

class QdSdk$7 implements Runnable{

    private final QdSdk sdk;

    QdSdk$7(QdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
     public void run() {
         QdSdk.mActivity.startActivity(new Intent(QdSdk.mActivity, VideoActivity.class));
     }
 }
