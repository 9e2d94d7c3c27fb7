package com.vellalia.pojie;

import static com.vellalia.TestSupport.log;
import static com.vellalia.floatutil.ball.FloatBallManagerTest.images;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.vellalia.TestSupport;
import com.vellalia.gamex.FloatUtil;
import com.vellalia.gamex.WebViewActivity;
import com.vellalia.sdk.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Before
    @After
    public void hideFloatBall() {
        FloatUtil.hideFloatWindow(null);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void gameScreenStartsLogsInAndShowsTheFloatBall() throws Exception {
        TestSupport.gmServer();
        ActivityController<MergeAdActivity> screen = Robolectric.buildActivity(MergeAdActivity.class).setup();
        MergeAdActivity game = screen.get();
        UnityPlayer player = (UnityPlayer) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.idleUntil(() -> log("LY_SDK").contains("result: {\"code\":0,\"uid\":"));
        assertTrue(log("VivoUnionSDK").contains("reportRoleInfo roleId=leyo6 level=1 name=guest_plus2048"));

        idle(4);
        assertEquals(0, images(game).size());
        idle(1);
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(landscape);
        assertSame(game, screen.get());
        ImageView ball = images(game).get(0);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) ball.getLayoutParams()).gravity);
        assertEquals(R.drawable.ys, shadowOf(ball.getDrawable()).getCreatedFromResId());
        ball.performClick();
        idle(0);
        assertEquals(WebViewActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        View extra = new View(game);
        game.AddExtraView(extra);
        assertEquals(player, extra.getParent());
        game.RemoveExtraView(extra);
        assertNull(extra.getParent());
    }

    @Test
    public void anAppWithoutMetaDataStartsTheGameWithNoBall() throws Exception {
        Field ballCfg = FloatUtil.class.getDeclaredField("mBallCfg");
        ballCfg.setAccessible(true);
        ballCfg.set(null, null);
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        app.metaData = null;
        RuntimeEnvironment.getApplication().onCreate();
        MergeAdActivity game = Robolectric.buildActivity(MergeAdActivity.class).setup().get();
        idle(5);
        assertEquals(0, images(game).size());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        checkLeaving(game -> {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                game.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            }
        }, 1);
    }

    @Test
    public void exitGameAsksBeforeLeaving() throws Exception {
        checkLeaving(MergeAdActivity::exitGame, 0);
    }

    private static void checkLeaving(Consumer<MergeAdActivity> leave, int ballsAfterCancel) throws Exception {
        MergeAdActivity game = TestSupport.launchGame();
        idle(5);
        for (boolean confirm : new boolean[] {false, true}) {
            leave.accept(game);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertFalse(game.isFinishing());
            dialog.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            idle(0);
            assertEquals(confirm, game.isFinishing());
            assertEquals(confirm ? 0 : ballsAfterCancel, images(game).size());
        }
    }
}
