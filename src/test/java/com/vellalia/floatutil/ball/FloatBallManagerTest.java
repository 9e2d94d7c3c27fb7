package com.vellalia.floatutil.ball;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellalia.floatutil.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatBallManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> taps = new ArrayList<>();

    public static List<ImageView> images(Activity activity) {
        List<ImageView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<ImageView> found) {
        if (view instanceof ImageView) {
            found.add((ImageView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private FloatBallManager manager(int items) {
        FloatBallManager manager = new FloatBallManager(activity, new FloatBallCfg(50, null, FloatBallCfg.Gravity.LEFT_TOP));
        manager.setOnFloatBallClickListener(() -> taps.add("ball"));
        for (int i = 0; i < items; i++) {
            String name = "item" + i;
            manager.addMenuItem(new MenuItem(null) {
                @Override
                public void action() {
                    taps.add(name);
                }
            });
        }
        manager.show();
        return manager;
    }

    @Test
    public void tapWithoutItemsTellsTheListener() {
        manager(0).show();
        images(activity).get(0).performClick();
        assertEquals(List.of("ball"), taps);
        assertEquals(1, images(activity).size());
    }

    @Test
    public void tapWithItemsOpensAndClosesTheMenuAndHideClearsBoth() {
        FloatBallManager manager = manager(2);
        ImageView ball = images(activity).get(0);
        ball.performClick();
        assertEquals(3, images(activity).size());
        images(activity).get(2).performClick();
        ball.performClick();
        assertEquals(List.of("item1"), taps);
        assertEquals(List.of(ball), images(activity));

        ball.performClick();
        manager.hide();
        assertEquals(List.of(), images(activity));
    }
}
