/*
 * Checks that a non-organic answer cached on one launch is replayed on later ones: with no answer,
 * and with a fresh organic answer that is then not forwarded; is_fb in the cache alone marks a
 * Facebook-buy user.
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

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import os.sdk.usersource.usersourcesdk.AppsFlyer.AppsFlyerProxy;
import os.sdk.usersource.usersourcesdk.utils.BuyChannelCache;

@RunWith(RobolectricTestRunner.class)
public class CachedAttributionTest {

    @Test
    public void laterLaunchReplaysTheCachedNonOrganicAttribution() throws Exception {
        // The first launch gets a non-organic answer, which is cached.
        AppsFlyerLib.getInstance().setConversionData(
                Map.of("af_status", "Non-organic", "adset", "A1", "media_source", "Facebook Ads"));
        Launch.app();

        // Second launch: no attribution answer, the cache is replayed.
        AppsFlyerLib.getInstance().setConversionData(null);
        relaunch();
        assertEquals(List.of("cc.Platform.initFinishListener(1)", "cc.Platform.initFinishListener(1)"), Launch.scripts());
        // The ad set is logged again on the second launch, taken from the cache.
        assertEquals(2, Launch.count(Launch.log("AFApplication"), "onAppsFlyerReturnAdSet data: A1"));
        // AppActivity.app is static, so the replayed status reaches the same activity without
        // recreating it.
        assertEquals(List.of("onAppsFlyerReturnStatus 1", "onAppsFlyerReturnStatus 1"), Launch.log("AppActivity"));
        assertTrue(Utils.isBuyFbUser());

        // A cache marked by is_fb with another media source; the fresh organic answer is not forwarded.
        BuyChannelCache.saveBuyChannelMap(Map.of("af_status", "Non-organic", "adset", "B2",
                "media_source", "googleadwords_int", "is_fb", "true"), RuntimeEnvironment.getApplication());
        AppsFlyerLib.getInstance().setConversionData(Map.of("af_status", "Organic"));
        relaunch();
        // The third launch's init call still gets 1 although the fresh answer is organic.
        assertEquals("cc.Platform.initFinishListener(1)", Launch.scripts().get(2));
        // B2 comes only from the overwritten cache, so this shows the cache, not the answer, was
        // used.
        assertEquals(1, Launch.count(Launch.log("AFApplication"), "onAppsFlyerReturnAdSet data: B2"));
        // Set from is_fb, since the media source alone would not mark it.
        assertTrue(Utils.isBuyFbUser());
    }

    /** A new process: a new attribution proxy and no Facebook-buy flag, the same stored cache. */
    private static void relaunch() throws Exception {
        // Clears the private static singleton so the next Application.onCreate builds a new
        // attribution proxy.
        Field instance = AppsFlyerProxy.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Resets the flag a new process would start without; otherwise the check below would pass
        // from the earlier launch.
        Utils.setBuyFbState(false);
        RuntimeEnvironment.getApplication().onCreate();
        // Lets the attribution answer or the cache replay run on the main looper.
        Launch.idle();
    }
}
