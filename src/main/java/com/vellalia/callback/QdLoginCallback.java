package com.vellalia.callback;

public interface QdLoginCallback {
    void onLoginSucc(String uid);
}
