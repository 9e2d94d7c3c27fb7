package com.daltetia.provider.basegravity;

import android.util.Log;

import org.json.JSONObject;

/**
 * Purchase request parsed from Unity's JSON. Every key is required.
 */
public class GoodsRequestInfo {
    public int productId;

    public int productPrice;

    public String productName;
    public int payType;
    public String productDesc;
    public String userdata;

    public void FromJson(String str){
        try {
            // Keys are read in order. The first one missing stops parsing, and the later fields
            // keep their previous values.
            JSONObject json = new JSONObject(str);
            productId = json.getInt("productId");
            productName = json.getString("productName");
            payType = json.getInt("payType");
            productDesc = json.getString("productDesc");
            productPrice = json.getInt("productPrice");
            userdata = json.getString("userdata");
        }catch (Exception e){
            Log.e("Gravity",e.toString());
        }
    }
}
