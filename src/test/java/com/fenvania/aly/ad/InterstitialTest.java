/*
 * Checks a category-0 interstitial from show to close: its show events carry entry 1 and the
 * placement id, and closing it calls the script with the category and starts a new request.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void interstitialShowsAndItsCloseReachesTheScript() {
        Launch.app();
        AdMgr.setAdConfig("", "1#admi");
        Launch.idle();
        AdMgr.playInterstitialAd(0);
        assertEquals(List.of("1"), Launch.param("ad_trigger_show", "entry"));
        assertEquals(List.of("admi"), Launch.param("ad_show", "ad_id"));
        assertEquals(List.of("1"), Launch.param("adscreen_show", "entry"));

        // Idling lets the ad close; playInterstitialListener gets the category passed to
        // playInterstitialAd, here 0.
        Launch.idle();
        List<String> scripts = Launch.scripts();
        assertEquals("cc.Platform.playInterstitialListener(0)", scripts.get(scripts.size() - 1));
        assertEquals(List.of("1"), Launch.param("adscreen_complete", "entry"));
        // Reloaded after the close.
        assertEquals(List.of("admi", "admi"), Launch.param("ad_request", "ad_id"));
    }
}
