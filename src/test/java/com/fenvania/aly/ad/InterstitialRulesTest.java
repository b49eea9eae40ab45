/*
 * Checks the interstitial rules: category 2 shows only when more than 60 s have passed since
 * lastPlayTime, and a resume interstitial (category 1) is skipped once after an ad took the app
 * away.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialRulesTest {

    @Test
    public void categoryTwoWaitsMoreThan60sAndResumeSkipsOnceAfterAnAd() {
        Launch.app();
        AdMgr.setAdConfig("", "1#admi");
        Launch.idle();

        // The first category-2 call shows, logged with entry 3.
        AdMgr.playInterstitialAd(2);
        Launch.idle();
        // 59 s ago is under the limit, so this call shows nothing; 61 s ago passes, so the next
        // one shows.
        AdMgr.lastPlayTime = new Date(System.currentTimeMillis() - 59_000);
        AdMgr.playInterstitialAd(2);
        AdMgr.lastPlayTime = new Date(System.currentTimeMillis() - 61_000);
        AdMgr.playInterstitialAd(2);
        Launch.idle();
        assertEquals(List.of("3", "3"), Launch.param("ad_trigger_show", "entry"));

        // The ad took the app away: the next resume interstitial is skipped, the one after shows.
        AdMgr.playInterstitialAd(1);
        AdMgr.playInterstitialAd(1);
        Launch.idle();
        assertEquals(List.of("3", "3", "2"), Launch.param("ad_trigger_show", "entry"));
        // Each shown ad logs both adscreen_show and adscreen_complete with its entry.
        assertEquals(List.of("3", "3", "2"), Launch.param("adscreen_show", "entry"));
        assertEquals(List.of("3", "3", "2"), Launch.param("adscreen_complete", "entry"));
    }
}
