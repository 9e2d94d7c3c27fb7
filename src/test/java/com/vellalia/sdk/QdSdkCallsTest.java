package com.vellalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellalia.TestSupport;
import com.vellalia.ad.MobAdTest;
import com.vellalia.pojie.MergeAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QdSdkCallsTest {
    @Test
    public void joinQQGroupViewsTheGroupUrlWithTheKey() throws Exception {
        MergeAdActivity game = TestSupport.launchGame();
        assertTrue(QdSdk.getInstance().joinQQGroup("GroupKey42"));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"
                + "%3Ffrom%3Dapp%26p%3Dandroid%26k%3DGroupKey42", intent.getDataString());
    }

    @Test
    public void rewardVideoHelpersAnswerUnityAndCountThroughMobAd() throws Exception {
        QdSdk sdk = QdSdk.getInstance();
        MobAdTest.startAds(TestSupport.launchGame());
        sdk.loadRewardVideo("VIDEO_AD_1");
        assertTrue(TestSupport.unity().matches("(?s).*OnAdsStatusChanged.*Success.*"));
        assertTrue(sdk.isRewardVideoLoad("VIDEO_AD_1") && sdk.isBannerAdLoad("BANNER_AD_1")
                && sdk.isFullScreenVideoLoad("FULL_AD_1") && sdk.isInterAdLoad("INTER_AD_1"));
        MobAdTest.awaitConfigs();
        assertEquals(3, sdk.getVideoRemainShowTimes("VIDEO_AD_1"));
    }
}
