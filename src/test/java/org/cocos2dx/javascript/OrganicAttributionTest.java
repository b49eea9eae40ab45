/*
 * Checks an organic attribution answer: status 0 reaches AppActivity and the script, no
 * Facebook-buy user is marked, and nothing is cached.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class OrganicAttributionTest {

    @Test
    public void organicAnswerGivesStatusZeroAndIsNotCached() {
        AppsFlyerLib.getInstance().setConversionData(
                Map.of("af_status", "Organic", "media_source", "organic"));
        Launch.app();

        assertEquals(List.of("onAppsFlyerReturnStatus 0"), Launch.log("AppActivity"));
        assertEquals(List.of("cc.Platform.initFinishListener(0)"), Launch.scripts());
        assertFalse(Utils.isBuyFbUser());
        // Only a non-organic answer sets the cache flag, so an organic one leaves it unset.
        assertFalse(BuyChannelCache.isCacheFlagSet(RuntimeEnvironment.getApplication()));
    }
}
