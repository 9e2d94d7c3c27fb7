package com.vellalia.authentication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vellalia.gamex.WebViewActivity;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private final Activity activity = Robolectric.setupActivity(WebViewActivity.class);

    /** A resident ID with that birth date (yyyyMMdd) and its MOD 11-2 check character. */
    public static String residentId(String birth) {
        String id = "110105" + birth + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return id + "10X98765432".charAt(sum % 11);
    }

    public static String residentId(LocalDate birth) {
        return residentId(birth.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** Types into the open real-name dialog and confirms. */
    public static void enter(String name, String id) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(id);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRefused(String name, String id, String why) {
        enter(name, id);
        assertEquals(why, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void dialogRefusesBadEntriesAndStoresTheAge() {
        final int[] answer = {0};
        LeyoRealNameInfoCallback callback = new LeyoRealNameInfoCallback() {
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                answer[0] = isRealName ? age : -1;
            }

            public void onGetRealNameInfoFailed() {
                answer[0] = -2;
            }
        };
        RealNameInfo.getInstance().getRealNameInfo(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2, answer[0]);
        assertFalse(RealNameInfo.getInstance().isRealName(activity));

        RealNameInfo.getInstance().getRealNameInfo(activity, callback);
        assertRefused(" ", "11010519491231002X", "请输入姓名");
        assertRefused("张三", "110105194912310021", "请输入正确的身份证号");
        assertRefused("张三", residentId("20230230"), "请输入正确的身份证号");
        assertRefused("张三", residentId(LocalDate.now().plusDays(1)), "请输入正确的身份证号");
        assertRefused("张三", "11010519491231002", "请输入正确的身份证号");
        enter("张三", residentId(LocalDate.now().minusYears(10).plusDays(1)));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(9, answer[0]);
        assertEquals(9, SPUtil.getIntSP(activity, "age"));

        answer[0] = 0;
        RealNameInfo.getInstance().getRealNameInfo(activity, callback);
        assertEquals(9, answer[0]);
    }

    @Test
    public void knownIdWithCheckCharacterXIsAccepted() {
        RealNameInfo.getInstance().getRealNameInfo(activity, new LeyoRealNameInfoCallback() {
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
            }

            public void onGetRealNameInfoFailed() {
            }
        });
        enter("张三", "11010519491231002x");
        assertTrue(RealNameInfo.getInstance().isRealName(activity));
        assertEquals(Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears(), SPUtil.getIntSP(activity, "age"));
    }

    @Test
    public void rechargeLimitsByAge() {
        assertNotEquals(0, RealNameLimit.rechargeLimit(activity, 7, 1));
        assertEquals("未满8周岁的用户不能充值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, RealNameLimit.rechargeLimit(activity, 8, 50));
        assertNotEquals(0, RealNameLimit.rechargeLimit(activity, 15, 51));
        assertEquals(0, RealNameLimit.rechargeLimit(activity, 16, 100));
        assertNotEquals(0, RealNameLimit.rechargeLimit(activity, 17, 101));
        assertEquals("您单次充值不能超过100元", ShadowToast.getTextOfLatestToast());

        SPUtil.setIntSP(activity, "recharge_price", 160);
        assertEquals(0, RealNameLimit.rechargeLimit(activity, 15, 40));
        assertNotEquals(0, RealNameLimit.rechargeLimit(activity, 15, 41));
        assertEquals("您累计充值不能超过200元", ShadowToast.getTextOfLatestToast());
        SPUtil.setIntSP(activity, "recharge_price", 350);
        assertEquals(0, RealNameLimit.rechargeLimit(activity, 16, 50));
        assertNotEquals(0, RealNameLimit.rechargeLimit(activity, 17, 51));
        assertEquals(0, RealNameLimit.rechargeLimit(activity, 18, 10000));
    }
}
