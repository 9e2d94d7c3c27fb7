package com.vellalia.ad;

import static com.vellalia.ad.MobAdTest.awaitConfigs;
import static com.vellalia.TestSupport.launchGame;
import static com.vellalia.ad.MobAdTest.startAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterMobAdTest {
    @Test
    public void openSlotsReachTheSdkWithTheirPosId() throws Exception {
        MobAd mobAd = MobAd.getInstance();
        MobAdTest.Recorder sdk = startAds(launchGame());
        // Slot names map to position ids only after the configs arrive; before that nothing
        // reaches the SDK.
        awaitConfigs();
        assertTrue(sdk.calls.contains("init"));
        sdk.calls.clear();
        mobAd.showBanner("BANNER_AD_1");
        // INTER_AD_3 is not shown; its callback gets onClose at once.
        mobAd.showInterstitialAd("INTER_AD_1", sdk);
        mobAd.showInterstitialAd("INTER_AD_3", sdk);
        mobAd.showFullScreenVideoAd("FULL_AD_1");
        mobAd.showFeedAd("FEED_AD_1", 1, 2, 3, 4, sdk);
        // A null callback is accepted.
        mobAd.showStimulateAd("STIMULATE_AD_1", 0, 0, 0, 0, null);
        mobAd.showFloatAd("FLOAT_AD_1");
        // While the banner is off, showBanner closes the banner instead of showing it.
        mobAd.setBannerOn(false);
        mobAd.showBanner("BANNER_AD_1");
        mobAd.setBannerOn(true);
        assertEquals(List.of("banner banner_pos_1", "inter inter_pos_1", "onClose", "full full_pos_1",
                "feed feed_pos_1 1234", "stimulate stimulate_pos_1", "float float_pos_1", "closeBanner"), sdk.calls);
        sdk.calls.clear();
        // INTER_AD_1 already has one show counted above. Two more are shown, and the third call
        // answers onClose instead.
        for (int i = 0; i < 3; i++) {
            mobAd.showInterstitialAd("INTER_AD_1", sdk);
        }
        assertEquals(List.of("inter inter_pos_1", "inter inter_pos_1", "onClose"), sdk.calls);
    }

    @Test
    public void mixedSlotsRouteToTheirAd() throws Exception {
        MobAd mobAd = MobAd.getInstance();
        MobAdTest.Recorder sdk = startAds(launchGame());
        awaitConfigs();
        sdk.calls.clear();
        // MIXED_3 completes at once without reaching the SDK. MIXED_1 goes out as a mixed inter ad
        // and MIXED_2 as the VIDEO_AD_1 video.
        mobAd.showMixedAd("MIXED_3", sdk);
        mobAd.showMixedAd("MIXED_1", null);
        mobAd.showMixedAd("MIXED_2", null);
        assertEquals(List.of("videoComplete", "mixed inter_pos_2", "video video_pos_1 VIDEO_AD_1"), sdk.calls);
    }
}
