package com.vellalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The user id of this install: made on first use, the same ever after.
 */
public class IDUtil {
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("leyo_id", Context.MODE_PRIVATE);
        String id = sp.getString("userId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit() writes before returning, so every later call reads this same id instead of
            // making a new one.
            sp.edit().putString("userId", id).commit();
        }
        return id;
    }
}
