package com.vellalia.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Real-name verification of this device: a name and an 18-character resident ID, kept once
 * verified with the age it gives.
 */
public class RealNameInfo {
    private static volatile RealNameInfo instance;
    /**
     * Weights of the first 17 characters, by position, for the check character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: a sum of 189 gives 189 % 11 = 2, so the ID must end in
     * X.
     */
    private static final String CHECK_CODES = "10X98765432";

    public static RealNameInfo getInstance() {
        if (instance == null) {
            synchronized (RealNameInfo.class) {
                if (instance == null) {
                    instance = new RealNameInfo();
                }
            }
        }
        return instance;
    }

    public boolean isRealName(Activity activity) {
        // A missing key reads as 0, so a fresh install counts as unverified.
        return SPUtil.getIntSP(activity, "real_name") == 1;
    }

    public void getRealNameInfo(final Activity activity, final LeyoRealNameInfoCallback callback) {
        // Once verified, the stored age is answered at once, with no dialog.
        if (isRealName(activity)) {
            callback.onGetRealNameInfoSucc(true, SPUtil.getIntSP(activity, "age"));
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(activity);
        name.setHint("姓名");
        final EditText idNumber = new EditText(activity);
        idNumber.setHint("身份证号");
        layout.addView(name);
        layout.addView(idNumber);

        // Not cancelable, so back and outside taps don't close it; only the buttons decide.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onGetRealNameInfoFailed();
                    }
                }).show();
        // Set after show, so that a refused entry keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper-cased so a lowercase x check character is accepted.
                String id = idNumber.getText().toString().trim().toUpperCase();
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                Date birth = birthDate(id);
                if (birth == null) {
                    Toast.makeText(activity, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                int age = age(birth);
                // Stored before the callback, so the callback already sees the device as verified.
                SPUtil.setIntSP(activity, "real_name", 1);
                SPUtil.setIntSP(activity, "age", age);
                dialog.dismiss();
                callback.onGetRealNameInfoSucc(true, age);
            }
        });
    }

    /**
     * The birth date of a valid resident ID (ISO 7064 MOD 11-2 check character, a real date in
     * characters 7 to 14), else null.
     */
    static Date birthDate(String id) {
        // Anything but 17 digits and a digit or X is refused before the sum reads characters as
        // digits.
        if (!id.matches("\\d{17}[0-9X]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing, so a day like 0230 is refused rather than rolled into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // A birth date later than now is refused too.
            return birth.after(new Date()) ? null : birth;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Full years from the birth date to today. */
    static int age(Date birth) {
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar today = Calendar.getInstance();
        // Year difference, less one while this year's birthday is still ahead: born in June, asked
        // in May 18 years later gives 18 - 1 = 17.
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (month < 0 || month == 0 && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
