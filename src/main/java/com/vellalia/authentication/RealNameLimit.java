package com.vellalia.authentication;

import android.app.Activity;
import android.widget.Toast;

/**
 * Recharge limits for minors: under 8 none; 8 to 15 at most 50 at once and 200 in all; 16 and 17
 * at most 100 at once and 400 in all; adults without limit.
 */
public class RealNameLimit {

    /**
     * 0 when the payment may go on; else a Toast says why and the answer is non-zero.
     */
    public static int rechargeLimit(Activity activity, int age, int price) {
        // Checks run in order, so the answer names the first limit hit: 1 under 8, 2 over the
        // single cap, 3 over the total.
        if (age >= 18) {
            return 0;
        }
        if (age < 8) {
            Toast.makeText(activity, "未满8周岁的用户不能充值", Toast.LENGTH_SHORT).show();
            return 1;
        }
        int once = age < 16 ? 50 : 100;
        int total = age < 16 ? 200 : 400;
        if (price > once) {
            Toast.makeText(activity, "您单次充值不能超过" + once + "元", Toast.LENGTH_SHORT).show();
            return 2;
        }
        // recharge_price is only read here: at age 12 with 180 stored, a payment of 30 is refused
        // as 210 > 200.
        if (SPUtil.getIntSP(activity, "recharge_price") + price > total) {
            Toast.makeText(activity, "您累计充值不能超过" + total + "元", Toast.LENGTH_SHORT).show();
            return 3;
        }
        return 0;
    }
}
