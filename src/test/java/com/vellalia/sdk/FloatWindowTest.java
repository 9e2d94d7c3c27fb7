package com.vellalia.sdk;

import static com.vellalia.floatutil.ball.FloatBallManagerTest.images;
import static org.junit.Assert.*;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellalia.TestSupport;
import com.vellalia.pojie.MergeAdActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void floatWindowMenuToastsAndHides() throws Exception {
        MergeAdActivity game = TestSupport.launchGame();
        QdSdk sdk = QdSdk.getInstance();
        sdk.hideFloatWindow(game);
        sdk.showFloatWindow(game);
        ImageView ball = images(game).get(0);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) ball.getLayoutParams()).gravity);
        String[] toasts = {"打开微信", "打开微博", "打开邮箱"};
        for (int i = 0; i < toasts.length; i++) {
            ball.performClick();
            assertEquals(4, images(game).size());
            images(game).get(1 + i).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(ball), images(game));
        }
        sdk.hideFloatWindow(game);
        assertEquals(List.of(), images(game));
    }
}
