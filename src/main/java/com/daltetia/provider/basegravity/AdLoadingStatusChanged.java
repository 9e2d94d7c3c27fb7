package com.daltetia.provider.basegravity;

import android.util.Log;

import com.daltetia.minigame.common.Utility;

import org.json.JSONObject;

/**
 * Load status message sent to Unity. Fields left unset are passed to JsonPutString as null or 0.
 */
public class AdLoadingStatusChanged {
    public String adID;
    public AdLoadStatus status;
    public int code;
    public String msg;

    public String ToJson(){
        JSONObject json = new JSONObject();
        // A failed put is only logged, so the JSON returned may be missing keys.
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
