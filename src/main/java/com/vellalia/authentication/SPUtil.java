package com.vellalia.authentication;

import android.content.Context;

public class SPUtil {
    private static final String NAME = "leyo_sp";

    public static int getIntSP(Context context, String key) {
        // A missing key reads as 0.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setIntSP(Context context, String key, int value) {
        // commit writes before returning, so a read right after sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
