/*
 * Checks a non-organic attribution answer: it reaches AppActivity and the script as status 1, logs
 * its ad set, marks a Facebook-buy user from is_fb, and is saved in the buy-channel cache.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.fenvania.aly.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import os.sdk.usersource.usersourcesdk.utils.BuyChannelCache;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    @Test
    public void nonOrganicAnswerReachesTheScriptAndIsCached() {
        // The conversion data must be set before the launch, when the app asks for attribution.
        AppsFlyerLib.getInstance().setConversionData(
                Map.of("af_status", "Non-organic", "adset", "A1", "is_fb", "true"));
        Launch.app();

        assertEquals(List.of("onAppsFlyerReturnStatus 1"), Launch.log("AppActivity"));
        // The af_channel event carries the status as the number 1, not the text.
        assertEquals(List.of("1"), Launch.param("af_channel", "af_status"));
        assertEquals(List.of("cc.Platform.initFinishListener(1)"), Launch.scripts());
        assertEquals(1, Launch.count(Launch.log("AFApplication"), "onAppsFlyerReturnAdSet data: A1"));
        assertTrue(Utils.isBuyFbUser());
        assertEquals(1, Launch.count(Launch.events(), "War_af_succ {af_success={"));
        // The stored cache keeps the answer's fields, here the ad set.
        assertEquals("A1", BuyChannelCache.loadBuyChannelMap(RuntimeEnvironment.getApplication()).get("adset"));
    }
}
