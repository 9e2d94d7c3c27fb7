package com.vellalia.pojie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.gamex.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LeyoActivityTest {

    private static TextView view(Dialog dialog, String name) {
        return dialog.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName()));
    }

    private static Intent startedAfter500ms(Activity activity) {
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksAgreementOpensPolicyThenGame() {
        ActivityController<LeyoActivity> controller = Robolectric.buildActivity(LeyoActivity.class).setup();
        LeyoActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同意", view(dialog, "btn_accept").getText().toString());
        assertEquals("不同意", view(dialog, "btn_refused").getText().toString());

        view(dialog, "tv_content").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        controller.pause().stop().restart().start().resume();
        assertTrue(dialog.isShowing());

        view(dialog, "btn_accept").performClick();
        assertEquals(1, activity.getSharedPreferences("show", 0).getInt("show", 0));
        assertEquals(MergeAdActivity.class.getName(), startedAfter500ms(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingClosesTheApp() {
        LeyoActivity activity = Robolectric.setupActivity(LeyoActivity.class);
        view(ShadowDialog.getLatestDialog(), "btn_refused").performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesStraightOn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("show", 0).edit().putInt("show", 1).commit();
        LeyoActivity activity = Robolectric.setupActivity(LeyoActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MergeAdActivity.class.getName(), startedAfter500ms(activity).getComponent().getClassName());
    }

    @Test
    public void privacyPageShowsThePolicy() {
        WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().startsWith("隐私政策"));
    }
}
