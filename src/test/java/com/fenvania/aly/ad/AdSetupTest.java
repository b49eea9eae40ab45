/*
 * Checks that setAdConfig creates one placement per entry across both lists, requests each, and
 * requests again a zone that did not fill.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSetupTest {

    @Test
    public void configCreatesAndLoadsOneProxyPerPlacement() throws InterruptedException {
        Launch.app();
        AdMgr.setAdConfig("1#adm&2#fb", "5#zone");
        Launch.idle();

        // Outside debug mode AdColony has no app id, so its zone does not fill.
        assertEquals(List.of("configure  [zone]"), Launch.log("AdColony"));
        assertEquals(List.of("adm", "fb", "zone"), Launch.param("ad_request", "ad_id"));
        assertEquals(List.of("adm", "fb", "zone"), Launch.param("ad_fill", "ad_id"));
        // The Admob and Facebook fill events carry no ad_cause; the AdColony zone that did not
        // fill reports an empty one.
        assertEquals(Arrays.asList(null, null, ""), Launch.param("ad_fill", "ad_cause"));

        // Wall-clock wait: by 16 s only the unfilled zone has been requested again.
        Launch.sleep(16_000);
        assertEquals(List.of("adm", "fb", "zone", "zone"), Launch.param("ad_request", "ad_id"));
    }
}
