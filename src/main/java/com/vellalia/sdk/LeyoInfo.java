package com.vellalia.sdk;

/**
 * The keys and server that GMInf signs and posts with.
 */
public class LeyoInfo {
    /**
     * Volatile, so a thread that skips the lock in getInstance never sees a partly built instance.
     */
    private static volatile LeyoInfo instance;

    private String md5Key;
    private String teaKey;
    private String serverUrl;

    public static LeyoInfo getInstance() {
        if (instance == null) {
            synchronized (LeyoInfo.class) {
                // Checked again under the lock, so two threads that both saw null still make only
                // one instance.
                if (instance == null) {
                    instance = new LeyoInfo();
                }
            }
        }
        return instance;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public String getTeaKey() {
        return teaKey;
    }

    public void setTeaKey(String teaKey) {
        this.teaKey = teaKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
