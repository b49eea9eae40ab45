/*
 * Checks Unity ads: an interstitial proxy built directly reports its close with the last stored
 * category, a rewarded video configured with id 3 pays, and an interstitial the user skips still
 * reports its close.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.ad.unity.UnityInterstitialProxy;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityTest {

    @Test
    public void unityInterstitialClosesAsInterstitialAndRewardedPays() {
        Launch.app();
        AdMgr.setAdConfig("3#rewardedVideo", "");
        Launch.idle();

        // Built by hand with the unit id "video"; it is ready at once, without a config entry.
        UnityInterstitialProxy interstitial = new UnityInterstitialProxy(AppActivity.app, new AdProxy(), "video", 0);
        assertTrue(interstitial.isReady());
        interstitial.show();
        Launch.idle();
        // The category is the last one stored: the resume's.
        assertEquals(List.of("cc.Platform.initFinishListener(-99)", "cc.Platform.playInterstitialListener(1)"),
                Launch.scripts());
        assertEquals(List.of("video"), Launch.param("ad_show", "ad_id"));

        // Plays the rewardedVideo placement that setAdConfig created.
        AdMgr.playRewardedVideo(false);
        Launch.idle();
        List<String> scripts = Launch.scripts();
        // Skips the first two scripts: the start's init call and the interstitial's close.
        assertEquals(List.of("cc.Platform.playRewardListener(true)", "cc.Platform.playRewardListener(false)"),
                scripts.subList(2, scripts.size()));
        assertEquals(List.of("rewardedVideo"), Launch.param("video_reward", "ad_id"));

        // A skipped interstitial still reports its close.
        UnityAds.userSkips(true);
        interstitial.show();
        Launch.idle();
        scripts = Launch.scripts();
        assertEquals("cc.Platform.playInterstitialListener(1)", scripts.get(scripts.size() - 1));
    }
}
