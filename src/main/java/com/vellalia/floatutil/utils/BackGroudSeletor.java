package com.vellalia.floatutil.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BackGroudSeletor {
    /** The app's drawable of that name. */
    public static Drawable getdrawble(String name, Context context) {
        // An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id);
    }
}
