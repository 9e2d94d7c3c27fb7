package com.vellalia.sdk;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vellalia.callback.GmInitCallback;
import com.vellalia.callback.LoginCallback;
import com.vellalia.utils.IDUtil;

import cz.msebera.android.httpclient.Header;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * The GM server's init and login calls. Each post carries sign: the MD5 of the posted values in
 * order, followed by the md5Key.
 */
public class GMInf {
    private static volatile GMInf instance;
    private static String TAG = "GMInf";

    private Activity mActivity;
    private LeyoInfo mInfo;

    public static GMInf getInstance() {
        if (instance == null) {
            synchronized (GMInf.class) {
                if (instance == null) {
                    instance = new GMInf();
                }
            }
        }
        return instance;
    }

    /**
     * Answers initSdk(true) only when the server answers code 0.
     */
    public void init(Activity activity, LeyoInfo info, final GmInitCallback callback) {
        mActivity = activity;
        mInfo = info;
        // Without a server URL nothing is posted and init fails at once.
        if (info.getServerUrl() == null) {
            Log.e(TAG, "init: no server url");
            callback.initSdk(false);
            return;
        }
        String qd = Constant.getChannel();
        String ver = Constant.getVersionName();
        String deviceId = IDUtil.getUserId(activity);
        RequestParams params = new RequestParams();
        params.put("qd", qd);
        params.put("ver", ver);
        params.put("deviceId", deviceId);
        // Order matters: the MD5 is over qd, ver, deviceId and then md5Key as one string.
        params.put("sign", sign(qd, ver, deviceId));
        post("/gm/init.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable error) {
                Log.e(TAG, "init failed: " + error);
                callback.initSdk(false);
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                Log.e(TAG, "init: " + body);
                try {
                    // A body that isn't JSON or lacks code counts as a failure, like a network
                    // error.
                    callback.initSdk(new JSONObject(body).getInt("code") == 0);
                } catch (Exception e) {
                    callback.initSdk(false);
                }
            }
        });
    }

    /**
     * Hands the server's answer to the callback, or {"code":-1,"msg":why} when the call fails.
     */
    public void login(final LoginCallback callback) {
        // Uses the activity and mInfo from init, so init must run first.
        String deviceId = IDUtil.getUserId(mActivity);
        RequestParams params = new RequestParams();
        params.put("deviceId", deviceId);
        params.put("sign", sign(deviceId));
        post("/gm/login.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable error) {
                // error's text, or "null" when there is none.
                callback.onResult(failure(String.valueOf(error)));
            }

            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                try {
                    callback.onResult(new JSONObject(body));
                } catch (Exception e) {
                    callback.onResult(failure("bad answer: " + body));
                }
            }
        });
    }

    private void post(String path, RequestParams params, TextHttpResponseHandler handler) {
        AsyncHttpClient client = new AsyncHttpClient();
        // A new client for each call, each with a ten-second timeout.
        client.setTimeout(10 * 1000);
        client.post(mInfo.getServerUrl() + path, params, handler);
    }

    private static JSONObject failure(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", -1);
            json.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private String sign(String... values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            // A null value appends "null", as StringBuilder does.
            text.append(value);
        }
        text.append(mInfo.getMd5Key());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            // %032x keeps leading zeros, so the hex is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Every Java platform must provide MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
