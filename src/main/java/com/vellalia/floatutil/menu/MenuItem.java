package com.vellalia.floatutil.menu;

import android.graphics.drawable.Drawable;

/**
 * One item of the float ball's menu: its icon, and what a tap on it does.
 */
public abstract class MenuItem {
    public Drawable mDrawable;

    public MenuItem(Drawable drawable) {
        this.mDrawable = drawable;
    }

    /**
     * Runs on a tap of the item's icon.
     */
    public abstract void action();
}
