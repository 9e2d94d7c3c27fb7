package com.daltetia.provider.basegravity;

import android.util.Log;

import com.daltetia.minigame.common.Utility;

import org.json.JSONObject;

/**
 * Result of opening an ad, turned into JSON for Unity's NotifyCallback.
 */
public class AdsOpenResult {
    public String adID;
    public AdOpenStatus status;
    public int code;
    public String msg;

    public String ToJson(){
        JSONObject json = new JSONObject();
        // Errors are logged and swallowed, so the JSON string is returned even when incomplete.
        try {
            Utility.JsonPutString(json,"adID", adID);
            Utility.JsonPutString(json,"status", status);
            Utility.JsonPutString(json,"code", code);
            Utility.JsonPutString(json,"msg", msg);
        }catch (Exception e){
            Log.e("Gravity",e.toString());
        }
        return json.toString();
    }
}
