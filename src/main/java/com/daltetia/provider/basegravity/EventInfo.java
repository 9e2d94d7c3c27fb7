package com.daltetia.provider.basegravity;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Event description parsed from Unity's JSON. The static ints are the possible values of type.
 */
public class EventInfo{
    public static  int EventId =  1;
    public static  int Label = 2 ;
    public static  int Attributes = 3;
    public static  int JSONObject = 4;
    public int type;
    public String eventId;
    public String eventLabel;
    public HashMap<String, String> attributes;
    public String jsonObjectStr;
    public void FromJson(String str){
        try {
            JSONObject json = new JSONObject(str);
            // getInt and getString throw if a key is missing. The catch then leaves the fields
            // read so far set and the rest at their old values.
            type = json.getInt("type");
            eventId = json.getString("eventId");
            eventLabel = json.getString("eventLabel");
            jsonObjectStr = json.getString("jsonObjectStr");
            // When attributes is missing or null, the method returns here and attributes stays
            // unchanged, possibly null.
            if (json.isNull("attributes")){
                return;
            }
            JSONObject obj = json.getJSONObject("attributes");
            attributes = new HashMap<>();
            if (obj != null) {
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object valueObj = obj.get(key);
                    // Only string values are kept. Numbers, booleans and nested objects are
                    // dropped without notice.
                    if(valueObj instanceof String){
                        attributes.put(key, obj.getString(key));
                    }
                }
            }
        }catch (Exception e){
            Log.e("Gravity",e.toString());
        }
    }
}
