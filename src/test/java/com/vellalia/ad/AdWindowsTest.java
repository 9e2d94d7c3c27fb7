package com.vellalia.ad;

import static com.vellalia.TestSupport.launchGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.jzvd.Jzvd;

import com.daltetia.provider.basegravity.LYServiceProvider;
import com.vellalia.TestSupport;
import com.vellalia.pojie.MergeAdActivity;
import com.vellalia.sdk.QdSdk;
import com.vellalia.sdk.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdWindowsTest {
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int gravity() {
        // A popup's gravity sits on the layout params of its window root, not on the content view.
        return ((WindowManager.LayoutParams) latestPopup().getContentView().getRootView().getLayoutParams()).gravity;
    }

    private static void click(int id) {
        latestPopup().getContentView().findViewById(id).performClick();
    }

    /**
     * The order matters: the feed test uses index 0 for the close icon, 1 for the image and 2 for
     * the given call.
     */
    private static List<Runnable> closeIconTapOr(Runnable close) {
        return List.of(() -> click(R.id.iv_close_banner), () -> click(R.id.iv_banner_img), close);
    }

    @Test
    public void bannerShowsAtTheBottomAndItsCloseIconATapOrCloseBannerAdDismissIt() throws Exception {
        launchGame();
        BannerPopupWindow banner = BannerPopupWindow.getInstance();
        // the game's scripts call the bridge on Unity's own thread
        Runnable fromScripts = () -> {
            Thread unity = new Thread(LYServiceProvider.GetInstance()::CloseBannerAd);
            unity.start();
            try {
                unity.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
        for (Runnable dismiss : closeIconTapOr(fromScripts)) {
            // The same singleton banner is shown again after each kind of dismissal.
            LYServiceProvider.GetInstance().ShowBannerAd("banner");
            assertTrue(banner.isPopupWindowShow());
            View shown = latestPopup().getContentView();
            assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity());
            dismiss.run();
            // Runs the dismissal posted from the other thread.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(banner.isPopupWindowShow());
            assertFalse(shown.isAttachedToWindow());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerShowsAtTheTopInLandscape() throws Exception {
        launchGame();
        LYServiceProvider.GetInstance().ShowBannerAd("banner");
        // In landscape the banner moves to the top.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity());
        // Closed so the singleton banner is not left showing for later tests in this JVM.
        LYServiceProvider.GetInstance().CloseBannerAd();
    }

    @Test
    public void interstitialOpensVideoActivityPlayingFullScreenUntilBack() throws Exception {
        MergeAdActivity game = launchGame();
        // Jzvd keeps its players in static state that outlives a test; cleared so players from
        // earlier tests don't interfere.
        Jzvd.CONTAINER_LIST.clear();
        LYServiceProvider.GetInstance().ShowInteractionAd("inter");
        // The bridge call and the direct call each start VideoActivity, so two starts are queued.
        game.showInterstitialAd("inter");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The second queued start names the same activity.
        assertEquals(intent.getComponent(), shadowOf(game).getNextStartedActivity().getComponent());
        Activity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString().endsWith("lnndzjs_video.mp4"));
        assertEquals(Jzvd.SCREEN_FULLSCREEN, Jzvd.CURRENT_JZVD.screen);
        assertTrue(TestSupport.log("Gravity").contains("Start rewarded video"));
        // The first press goes to the full-screen player; the second finishes the activity.
        video.onBackPressed();
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void feedShowsAtTopCentreOrBottomAndDismissesThreeWays() throws Exception {
        launchGame();
        // The feed location index maps to gravity: 0 top, 1 centre, 2 bottom.
        int[] gravities = {Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM};
        List<Runnable> dismissals = closeIconTapOr(() -> QdSdk.getInstance().closeFeedAd());
        for (int location = 0; location < 3; location++) {
            // The third argument, 300, becomes the popup height.
            QdSdk.getInstance().showFeedAd("feed", location, 300, 40);
            PopupWindow popup = latestPopup();
            assertTrue(FeedPopupWindow.getInstance().isPopupWindowShow());
            assertEquals(gravities[location], gravity());
            assertEquals(300, popup.getHeight());
            // Location 0 is closed by the icon, 1 by the image and 2 by closeFeedAd.
            dismissals.get(location).run();
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void interPopupIsCentredAndAnswersCloseAndClick() throws Exception {
        launchGame();
        MobAdTest.Recorder callback = new MobAdTest.Recorder();
        QdSdk.getInstance().showInterAd("inter", callback);
        assertTrue(InterPopupWindow.getInstance().isPopupWindowShow());
        assertEquals(Gravity.CENTER, gravity());
        // The close icon answers onClose.
        click(R.id.iv_close_banner);
        assertFalse(InterPopupWindow.getInstance().isPopupWindowShow());
        QdSdk.getInstance().showInterAd("inter", callback);
        // A tap on the image answers onClick, and it also dismisses the popup.
        click(R.id.iv_banner_img);
        assertFalse(InterPopupWindow.getInstance().isPopupWindowShow());
        assertEquals(List.of("onClose", "onClick"), callback.calls);
    }

    @Test
    public void videoWindowCoversTheGameWithThePlayingPlayerUntilDismissed() throws Exception {
        MergeAdActivity game = launchGame();
        VideoPopupWindow.getInstance().showVideoWindow(game, new MobAdTest.Recorder());
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getWidth());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getHeight());
        assertEquals(Jzvd.SCREEN_FULLSCREEN, Jzvd.CURRENT_JZVD.screen);
        assertEquals(Jzvd.STATE_PREPARING, Jzvd.CURRENT_JZVD.state);
        // A second show dismisses the popup already open before opening a new one.
        VideoPopupWindow.getInstance().showVideoWindow(game, new MobAdTest.Recorder());
        assertFalse(popup.isShowing());
        popup = latestPopup();
        VideoPopupWindow.getInstance().dismissPopupWindow();
        assertFalse(popup.isShowing());
        // Dismissing releases the player: no current player, none left in the decor view, and the
        // full-screen orientation undone.
        assertNull(Jzvd.CURRENT_JZVD);
        ViewGroup window = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < window.getChildCount(); i++) {
            assertFalse(window.getChildAt(i) instanceof Jzvd);
        }
        assertNotEquals(Jzvd.FULLSCREEN_ORIENTATION, game.getRequestedOrientation());
    }
}
