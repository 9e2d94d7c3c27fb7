package com.vellalia.callback;

public interface LcaoPayCallback {
    void paySuccess(String orderId, String payCode);

    void payFaild(String msg);
}
