package com.daltetia.minigame.common;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    /**
     * Puts the value's string form under key; an unset (null) value goes in as "".
     */
    public static void JsonPutString(JSONObject json, String key, Object value) throws JSONException {
        // Callers get "" rather than a missing key, since JSONObject.put with a null value removes
        // the key.
        json.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * The message that every NotifyCallback carries: {"method": name, "data": data}.
     */
    public static String GetJavaMessage(String name, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("method", name);
            // data goes in as a string, so a JSON payload arrives escaped inside it, not nested.
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
