package com.vivo.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellalia.TestSupport;
import com.vellalia.gamex.FloatUtil;
import com.vellalia.pojie.MergeAdActivity;
import com.vellalia.sdk.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashCoversTheScreenForTenSeconds() throws Exception {
        MergeAdActivity game = TestSupport.launchGame();
        QdSdk.showSplash();
        ViewGroup content = game.findViewById(android.R.id.content);
        LinearLayout splash = game.findViewById(R.id.splash);
        assertSame(content.getChildAt(content.getChildCount() - 1), splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertSame(content, splash.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(game.findViewById(R.id.splash));
        FloatUtil.hideFloatWindow(game);
    }
}
