package com.vellalia.sdk;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.daltetia.minigame.common.AndroidUtility;

/**
 * The channel, the app's version and the GM server, read once when the SDK starts.
 */
public class Constant {
    /**
     * The bridge's own version, for getVersion; versionName and versionCode are the app's.
     */
    private static final String SDK_VERSION = "1.0.0";

    private static String channel;
    private static String versionName;
    private static int versionCode;
    private static String serverUrl;

    /**
     * Must run before the getters, which answer null or 0 until then.
     */
    public static void Init(Application application) {
        // Absent meta-data leaves these null, and nothing here checks them.
        channel = AndroidUtility.GetMetaDataAsString(application, "LY_CHANNEL");
        serverUrl = AndroidUtility.GetMetaDataAsString(application, "LY_SERVER");
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getChannel() {
        return channel;
    }

    public static String getVersion() {
        return SDK_VERSION;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
