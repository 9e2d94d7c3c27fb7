package com.vellalia.floatutil.ball;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellalia.floatutil.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A ball over the activity's window at the configured edge. A tap on it opens its menu items
 * beside it, or, without items, tells the click listener.
 */
public class FloatBallManager {
    private final Activity mActivity;
    private final FloatBallCfg mCfg;
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private OnFloatBallClickListener mListener;
    private ImageView mBall;
    private LinearLayout mMenu;

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        mActivity = activity;
        mCfg = cfg;
    }

    public void addMenuItem(MenuItem item) {
        mMenuItems.add(item);
    }

    public int getMenuItemSize() {
        return mMenuItems.size();
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }

    public void show() {
        // Shown at most once; a second call keeps the ball as it is until hide.
        if (mBall != null) {
            return;
        }
        mBall = new ImageView(mActivity);
        mBall.setImageDrawable(mCfg.mIcon);
        if (mCfg.mHideHalfLater) {
            // Half the ball past the screen edge: a size of 100 moves it 50 to the left or right.
            mBall.setTranslationX(isLeft() ? -mCfg.mSize / 2f : mCfg.mSize / 2f);
        }
        mBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are read at tap time, so items added after show still count.
                if (mMenuItems.isEmpty()) {
                    if (mListener != null) {
                        mListener.onFloatBallClick();
                    }
                } else if (mMenu == null) {
                    openMenu();
                } else {
                    closeMenu();
                }
            }
        });
        // The decor view is a FrameLayout, hence FrameLayout params with the configured gravity,
        // over the activity's content.
        window().addView(mBall, new FrameLayout.LayoutParams(mCfg.mSize, mCfg.mSize, mCfg.mGravity.value));
    }

    public void hide() {
        // The menu goes first, as it hangs off the same decor view.
        closeMenu();
        if (mBall != null) {
            window().removeView(mBall);
            mBall = null;
        }
    }

    public void closeMenu() {
        if (mMenu != null) {
            window().removeView(mMenu);
            mMenu = null;
        }
    }

    private void openMenu() {
        mMenu = new LinearLayout(mActivity);
        for (final MenuItem item : mMenuItems) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageDrawable(item.mDrawable);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu stays open after an item's action.
                    item.action();
                }
            });
            mMenu.addView(icon, new LinearLayout.LayoutParams(mCfg.mSize, mCfg.mSize));
        }
        // Same gravity as the ball, offset by one ball size so it opens beside the ball rather
        // than over it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mCfg.mSize, mCfg.mGravity.value);
        if (isLeft()) {
            params.leftMargin = mCfg.mSize;
        } else {
            params.rightMargin = mCfg.mSize;
        }
        window().addView(mMenu, params);
    }

    private boolean isLeft() {
        // Masking drops the vertical bits, so LEFT_TOP and LEFT_BOTTOM both count as left.
        return (mCfg.mGravity.value & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    private ViewGroup window() {
        return (ViewGroup) mActivity.getWindow().getDecorView();
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }
}
