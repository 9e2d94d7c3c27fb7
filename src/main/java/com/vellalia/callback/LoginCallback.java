package com.vellalia.callback;

import org.json.JSONObject;

public interface LoginCallback {
    /**
     * From GMInf.login: the server's JSON, or code -1 with msg when the call fails.
     */
    void onResult(JSONObject result);
}
