package com.vellalia.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vellalia.TestSupport;
import com.vellalia.authentication.RealNameTest;
import com.vellalia.authentication.SPUtil;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.pojie.MergeAdActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QdSdkPayTest {
    private final QdSdk sdk = QdSdk.getInstance();
    private final StringBuilder paid = new StringBuilder();
    private final LcaoPayCallback callback = new LcaoPayCallback() {
        public void paySuccess(String orderId, String payCode) {
            paid.append("success ").append(orderId).append(' ').append(payCode).append(';');
        }

        public void payFaild(String msg) {
            paid.append("failed ").append(msg).append(';');
        }
    };
    private MergeAdActivity game;

    @Before
    public void launchGame() throws Exception {
        game = TestSupport.launchGame();
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void payAsksToConfirm() {
        sdk.pay("o1", "p1", "金币", 6, "", "", callback);
        assertEquals("确定花费\"6\"元购买\"金币\"吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        sdk.pay("o2", "p2", "金币", 6, "", "", callback);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("success o1 p1;failed 用户取消;", paid.toString());
    }

    @Test
    public void payWithRealNameVerifiesThenAppliesTheAgeLimits() {
        sdk.pay("o1", "p1", "金币", 30, callback);
        RealNameTest.enter("李四", RealNameTest.residentId(LocalDate.now().minusYears(10)));
        assertEquals("", paid.toString());
        sdk.getUserAge(age -> paid.append("age ").append(age).append(';'));

        AlertDialog verified = ShadowAlertDialog.getLatestAlertDialog();
        sdk.pay("o2", "p2", "礼包", 60, callback);
        assertEquals("您单次充值不能超过50元", ShadowToast.getTextOfLatestToast());
        assertSame(verified, ShadowAlertDialog.getLatestAlertDialog());

        sdk.pay("o3", "p3", "金币", 30, callback);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("age 10;success o3 p3;", paid.toString());
        assertEquals(30, SPUtil.getIntSP(game, "recharge_price"));
    }

    @Test
    public void loginGivesTheSameUidAndAgeIsZeroBeforeVerification() {
        sdk.qdLogin(uid -> paid.append(uid).append(';'));
        sdk.qdLogin(uid -> paid.append(uid).append(';'));
        sdk.getUserAge(age -> paid.append(age));
        String uid = sdk.getUid();
        assertFalse(uid.isEmpty());
        assertEquals(uid + ";" + uid + ";0", paid.toString());
    }

    @Test
    public void sdkInfo() {
        assertEquals("vivo", sdk.getQd());
        assertEquals("1.0.0", sdk.getVersion());
        assertEquals("1.0", sdk.getVersionName());
        assertEquals(1, sdk.getVersionCode());
        assertEquals("http://127.0.0.1:18765", sdk.getServerUrl());
    }
}
