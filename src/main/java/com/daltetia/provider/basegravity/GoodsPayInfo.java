package com.daltetia.provider.basegravity;

import android.util.Log;

import com.daltetia.minigame.common.Utility;

import org.json.JSONObject;

/**
 * Payment outcome sent to Unity. The enum result is passed to JsonPutString as is.
 */
public class GoodsPayInfo {
    public PayResult result;

    public String extendInfo;

    public String ToJson(){
        JSONObject json = new JSONObject();
        // An exception is logged, and whatever JSON was built so far is still returned.
        try {
            Utility.JsonPutString(json,"result", result);
            Utility.JsonPutString(json,"extendInfo", extendInfo);
        }catch (Exception e){
            Log.e("Gravity",e.toString());
        }
        return json.toString();
    }

    public enum  PayResult{
        PaySuccess,
        PayCancel,
        PayError,
        LoginTokenInvalid,
        Busy
    }
}
