package com.daltetia.provider.basegravity;

import android.util.Log;

import com.daltetia.minigame.common.Utility;

import org.json.JSONObject;

/**
 * Exchange code result returned to Unity. All three fields are serialised as given.
 */
public class ExchangeCodeResult {

    public String price;
    public String message;

    public String state;

    public String ToJson(){
        JSONObject json = new JSONObject();
        // A failed put is only logged, so the JSON may be partial.
        try {
            Utility.JsonPutString(json,"price", price);
            Utility.JsonPutString(json,"message", message);
            Utility.JsonPutString(json,"state", state);
        }catch (Exception e){
            Log.e("Gravity",e.toString());
        }
        return json.toString();
    }
}
