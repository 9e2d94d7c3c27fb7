package com.vellalia.sdk;

import static org.junit.Assert.*;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.vellalia.TestSupport;
import com.vellalia.gamex.WebViewActivity;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GMInfTest {
    private final Activity activity = Robolectric.setupActivity(WebViewActivity.class);
    private final LeyoInfo info = LeyoInfo.getInstance();
    private final StringBuilder answers = new StringBuilder();

    private void init(String url) throws Exception {
        info.setMd5Key("key");
        info.setServerUrl(url);
        GMInf.getInstance().init(activity, info, result -> answers.append(result).append(';'));
        TestSupport.idleUntil(() -> answers.length() > 0);
    }

    @Test
    public void initSucceedsOnlyOnCodeZero() throws Exception {
        init(TestSupport.gmServer());
        assertEquals("true;", answers.toString());

        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":1}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        answers.setLength(0);
        init("http://127.0.0.1:" + refusing.getAddress().getPort());
        refusing.stop(0);
        assertEquals("false;", answers.toString());

        answers.setLength(0);
        init(null);
        assertEquals("false;", answers.toString());
    }

    @Test
    public void failedCallsAnswerFalseAndCodeMinusOne() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        init("http://127.0.0.1:" + closedPort);
        assertEquals("false;", answers.toString());

        JSONObject[] login = new JSONObject[1];
        GMInf.getInstance().login(result -> login[0] = result);
        TestSupport.idleUntil(() -> login[0] != null);
        assertEquals(-1, login[0].getInt("code"));
        assertTrue(login[0].has("msg"));
    }
}
