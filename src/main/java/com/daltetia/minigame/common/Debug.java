package com.daltetia.minigame.common;

import android.util.Log;

/**
 * The bridge's log, under tag "Gravity".
 */
public class Debug {
    public static void Log(String msg) {
        // Debug level; filter logcat on the tag Gravity to see these lines.
        Log.d("Gravity", msg);
    }
}
