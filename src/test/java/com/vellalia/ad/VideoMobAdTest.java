package com.vellalia.ad;

import static com.vellalia.ad.MobAdTest.awaitConfigs;
import static com.vellalia.TestSupport.launchGame;
import static com.vellalia.ad.MobAdTest.startAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vellalia.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoMobAdTest {
    @Test
    public void showsTheConfiguredSlotsAndLogsShowsAndClicks() throws Exception {
        MobAd mobAd = MobAd.getInstance();
        MobAdTest.Recorder sdk = startAds(launchGame());
        // Before the configs arrive, a show fails straight away with videoError.
        mobAd.showVideoAd("VIDEO_AD_1", sdk);
        assertEquals(List.of("videoError 视频未能播放"), sdk.calls);
        awaitConfigs();
        assertTrue(sdk.calls.contains("init video_pos_1"));
        sdk.calls.clear();
        mobAd.showVideoAd("VIDEO_AD_1", sdk);
        mobAd.showVideoAd("VIDEO_AD_2", sdk);
        assertEquals(List.of("video video_pos_1 VIDEO_AD_1", "videoError 视频未能播放"), sdk.calls);
        // Each show counted against the slot lowers the remaining times by one, as the logged show
        // below does.
        assertEquals(3, mobAd.getVideoRemainShowTimes("VIDEO_AD_1"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            MobAd.log("vivo", "VIDEO_AD_1", MobAd.AD_LOG_STATUS_SHOW);
            MobAd.log("vivo", "VIDEO_AD_1", MobAd.AD_LOG_STATUS_CLICK);
            // The split keeps the trailing empty part, so two "send log success" lines give a
            // length of 3.
            TestSupport.idleUntil(() -> printed.toString().split("send log success", -1).length == 3);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().matches("(?s).*POST /gm/ad/logger.php [^\n]*adId=VIDEO_AD_1.*"));
        assertEquals(2, mobAd.getVideoRemainShowTimes("VIDEO_AD_1"));
        assertEquals(100, mobAd.getPosClickRate("VIDEO_AD_1"));
    }

    @Test
    public void aFailedParamsFetchIsSentAgainTenSecondsLater() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // "/none" makes the params fetch fail.
            VideoMobAd.getInstance().init(MobAd.getInstance(), Robolectric.buildActivity(Activity.class).setup().get(),
                    TestSupport.gmServer() + "/none", "vivo", "1.0", new MobAdTest.Recorder());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            TestSupport.idleUntil(() -> printed.toString().contains("getAdParams video failed"));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // A length of 2 means the line printed exactly once: there is no second fetch within
            // half a second of the failure.
            assertEquals(2, printed.toString().split("getAdParams BBBBBBBBB", -1).length);
            // Ten more seconds bring the second fetch and its second failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TestSupport.idleUntil(() -> printed.toString().split("getAdParams video failed", -1).length == 3);
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void checkShowAdAppliesOpenLimitPeriodAndLaunchOrLevelConditions() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Picks the UTC offset, from -12 to +11, at which the local clock reads 4, so period
        // checks see the same hour at any run time. At 10:xx UTC: floorMod(4 - 10 + 12, 24) - 12 =
        // -6, and UTC-6 reads 4:xx.
        int fourOClock = Math.floorMod(4 - LocalTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(fourOClock)));
        try {
            MobAdTest.Recorder sdk = startAds(launchGame());
            awaitConfigs();
            VideoMobAd video = VideoMobAd.getInstance();
            assertTrue(video.checkShowAd("VIDEO_AD_1"));
            assertFalse(video.checkShowAd("VIDEO_AD_2"));
            assertFalse(video.checkShowAd("VIDEO_AD_3"));
            assertEquals(0, video.getRemainShowTimes("VIDEO_AD_3"));
            assertFalse(video.checkShowAd("VIDEO_AD_5"));
            assertFalse(video.checkShowAd("VIDEO_AD_4"));
            // With 5 dups, VIDEO_AD_4's condition holds.
            MobAd.getInstance().setDups(5);
            assertTrue(video.checkShowAd("VIDEO_AD_4"));
            assertEquals(3, video.getRemainShowTimes("VIDEO_AD_4"));
            MobAd.getInstance().addAdPosShowCount("VIDEO_AD_4");
            assertEquals(2, video.getRemainShowTimes("VIDEO_AD_4"));
            assertFalse(video.checkShowAd("VIDEO_AD_9"));
            // When the SDK reports it cannot play, checkShowAd refuses even an open slot.
            sdk.canPlay = false;
            assertFalse(video.checkShowAd("VIDEO_AD_1"));
            sdk.canPlay = true;
            for (int i = 0; i < 3; i++) {
                MobAd.getInstance().addAdPosShowCount("VIDEO_AD_1");
            }
            assertFalse(video.checkShowAd("VIDEO_AD_1"));
            assertEquals(0, video.getRemainShowTimes("VIDEO_AD_1"));
        } finally {
            // Restores the zone so later tests in this JVM run on the normal clock.
            TimeZone.setDefault(zone);
        }
    }
}
