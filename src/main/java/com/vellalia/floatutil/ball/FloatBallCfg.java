package com.vellalia.floatutil.ball;

import android.graphics.drawable.Drawable;

public class FloatBallCfg {
    /**
     * In pixels: it goes straight into the ball's and the menu's layout params.
     */
    public int mSize;
    public Drawable mIcon;
    public Gravity mGravity;
    /**
     * When true, the ball is moved by half its size past its edge.
     */
    public boolean mHideHalfLater = true;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        this.mSize = size;
        this.mIcon = icon;
        this.mGravity = gravity;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        this.mHideHalfLater = hideHalfLater;
    }

    public enum Gravity {
        /**
         * value holds the android Gravity flags for the ball's layout params; only LEFT or RIGHT
         * picks the side.
         */
        LEFT_TOP(android.view.Gravity.LEFT | android.view.Gravity.TOP),
        LEFT_CENTER(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL),
        LEFT_BOTTOM(android.view.Gravity.LEFT | android.view.Gravity.BOTTOM),
        RIGHT_TOP(android.view.Gravity.RIGHT | android.view.Gravity.TOP),
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL),
        RIGHT_BOTTOM(android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }
}
