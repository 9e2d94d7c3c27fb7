package com.daltetia.provider.basegravity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vellalia.TestSupport;
import com.vellalia.pojie.MergeAdActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LYServiceProviderTest {
    /**
     * The bridge is a singleton, so every test launches a fresh game against the same object.
     */
    private final LYServiceProvider bridge = LYServiceProvider.GetInstance();
    private MergeAdActivity game;

    @Before
    public void launchGame() throws Exception {
        game = TestSupport.launchGame();
        // Cleared after the launch, so the logs and Unity messages checked below come only from
        // the test's own calls.
        ShadowLog.reset();
    }

    /** The data of the last message of that method that Unity got, or null. */
    private static String unityGot(String method) throws Exception {
        String data = null;
        for (String line : TestSupport.unity().split("\n")) {
            // With no messages at all, "".split gives one empty line; it is skipped here.
            if (line.isEmpty()) continue;
            // Each line holds a prefix, then ": ", then the JSON message. The last match for the
            // method wins.
            JSONObject message = new JSONObject(line.substring(line.indexOf(": ") + 2));
            if (message.getString("method").equals(method)) data = message.getString("data");
        }
        return data;
    }

    private static void assertAd(String method, String adId, String status) throws Exception {
        JSONObject data = new JSONObject(unityGot(method));
        assertEquals(adId, data.getString("adID"));
        assertEquals(status, data.getString("status"));
    }

    @Test
    public void rewardVideoTellsUnityWhichAdPaidOut() throws Exception {
        bridge.OpenRewardVideoAd("id");
        assertAd("OnAdsStatusChanged", "id", "Success");
        assertAd("OnRewardVideoAdPlayRewardVerify", "id", "Reward");
        assertAd("OnRewardVideoAdPlayClose", "id", "Close");

        // Only the last message per method is kept, so the asserts below see the second ad and not
        // the first.
        game.showVideoAd("other");
        assertAd("OnRewardVideoAdPlayRewardVerify", "other", "Reward");
        assertAd("OnRewardVideoAdPlayClose", "other", "Close");
    }

    @Test
    public void exitDialogCancelsOrEndsTheScreen() throws Exception {
        bridge.SystemExitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's posted work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", unityGot("OnExitGameCancel"));
        assertFalse(game.isFinishing());

        bridge.SystemExitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        // OnExitGame passes its flag to Unity as the string "true" under OnGameExit.
        bridge.OnExitGame(true);
        assertEquals("true", unityGot("OnGameExit"));
    }

    @Test
    public void eventsNameAndLogin() throws Exception {
        bridge.Event("level_start");
        bridge.EventLabel("level_end", "win");
        // EventLabel logs the name and the label as two separate lines.
        assertEquals("sendEvent.............level_start\nsendEvent.............level_end\nsendEvent.............win\n",
                TestSupport.log("qd"));
        assertEquals(game.getString(game.getApplicationInfo().labelRes), bridge.getApplicationName());

        bridge.login();
        TestSupport.idleUntil(() -> TestSupport.log("LY_SDK").contains("\"code\":0"));
    }

    @Test
    public void messagesToAndFromJson() throws Exception {
        AdLoadingStatusChanged loading = new AdLoadingStatusChanged();
        loading.adID = "a1";
        loading.status = AdLoadStatus.Failed;
        loading.code = 3;
        // Every field is written as a string, so code 3 becomes "3". Unset strings come out as ""
        // rather than being left out.
        assertEquals("{\"adID\":\"a1\",\"status\":\"Failed\",\"code\":\"3\",\"msg\":\"\"}", loading.ToJson());
        AdsOpenResult open = new AdsOpenResult();
        open.status = AdOpenStatus.Show;
        open.msg = "m";
        assertEquals("{\"adID\":\"\",\"status\":\"Show\",\"code\":\"0\",\"msg\":\"m\"}", open.ToJson());
        ExchangeCodeResult exchange = new ExchangeCodeResult();
        exchange.price = "6";
        exchange.state = "ok";
        assertEquals("{\"price\":\"6\",\"message\":\"\",\"state\":\"ok\"}", exchange.ToJson());
        GoodsPayInfo pay = new GoodsPayInfo();
        pay.result = GoodsPayInfo.PayResult.PayCancel;
        assertEquals("{\"result\":\"PayCancel\",\"extendInfo\":\"\"}", pay.ToJson());

        EventInfo event = new EventInfo();
        event.FromJson("{\"type\":3,\"eventId\":\"e\",\"eventLabel\":\"l\",\"jsonObjectStr\":\"{}\","
                + "\"attributes\":{\"level\":\"2\",\"score\":10,\"win\":true}}");
        assertEquals(3, event.type);
        assertEquals("e", event.eventId);
        assertEquals("l", event.eventLabel);
        // Only string attributes are kept: the number and the boolean are dropped, which leaves a
        // size of 1.
        assertEquals(1, event.attributes.size());
        assertEquals("2", event.attributes.get("level"));

        GoodsRequestInfo goods = new GoodsRequestInfo();
        goods.FromJson("{\"productId\":7,\"productName\":\"gems\",\"payType\":1,\"productDesc\":\"d\","
                + "\"productPrice\":600,\"userdata\":\"u\"}");
        assertEquals(7, goods.productId);
        assertEquals("gems", goods.productName);
        assertEquals(1, goods.payType);
        assertEquals("d", goods.productDesc);
        assertEquals(600, goods.productPrice);
        assertEquals("u", goods.userdata);
    }

    @Test
    public void noAdToast() {
        MergeAdActivity.showToast();
        // showToast is static and needs no activity.
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }
}
