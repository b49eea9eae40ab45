/*
 * Checks how AdMgr.setAdConfig reads its two lists of "number#id" entries joined by "&", and that
 * a rewarded show picks the first ready entry in list order.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigParsingTest {

    @Test
    public void onlyWellFormedKnownEntriesOfTheFirstConfigCountInOrder() {
        Launch.app();
        // The entry with 9 and the one without "#" are dropped, so only fb and adm are requested,
        // in that order; the second setAdConfig call below changes nothing.
        AdMgr.setAdConfig("2#fb&9#unknown&bad&1#adm", "");
        AdMgr.setAdConfig("1#later", "1#later");
        Launch.idle();
        assertEquals(List.of("fb", "adm"), Launch.param("ad_request", "ad_id"));

        // Both are ready: the list order wins.
        AdMgr.playRewardedVideo(false);
        // fb comes before adm in the list, so Facebook shows although both loaded.
        assertEquals(List.of("facebook"), Launch.param("ad_show", "ad_source"));

        // The empty interstitial list shows nothing.
        AdMgr.playInterstitialAd(0);
        assertEquals(List.of("1"), Launch.param("ad_trigger_show", "entry"));
        assertEquals(0, Launch.count(Launch.events(), "adscreen_show"));
    }
}
