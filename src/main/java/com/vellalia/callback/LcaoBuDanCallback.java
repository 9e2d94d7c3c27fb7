package com.vellalia.callback;

import org.json.JSONArray;

public interface LcaoBuDanCallback {
    void onBuDan(JSONArray orders);
}
