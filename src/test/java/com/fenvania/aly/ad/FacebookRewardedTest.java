/*
 * Checks Facebook rewarded video: a no-fill is retried on a timer, not at once, and only a video
 * watched to its end logs a reward. The test drives the placement's listener through reflection to
 * close a video before it completes.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;

import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenvania.aly.ad.facebook.FbAdMgr;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FacebookRewardedTest {

    @Test
    public void noFillRetriesAfter30sAndOnlyACompletedVideoPays() throws Exception {
        Launch.app();
        // Every Facebook load now fails, so the first request reports cause 1001.
        AdSettings.answerNoFill(true);
        AdMgr.setAdConfig("2#fb", "");
        Launch.idle();
        assertEquals(List.of("1001"), Launch.param("ad_fill", "ad_cause"));

        AdSettings.answerNoFill(false);
        // Two 16 s wall-clock waits: at 16 s still only the first request, at 32 s a second, so
        // the retry comes between the two.
        Launch.sleep(16_000);
        assertEquals(1, Launch.count(Launch.events(), "ad_request {"));
        Launch.sleep(16_000);
        assertEquals(2, Launch.count(Launch.events(), "ad_request {"));
        // The retried request fills, with no cause.
        assertEquals(Arrays.asList("1001", null), Launch.param("ad_fill", "ad_cause"));

        // Watched to the end: the close, then the reward.
        AdMgr.playRewardedVideo(false);
        Launch.idle();
        // Closed before the video completed: no reward.
        listenerOf("fb").onRewardedVideoClosed();
        Launch.idle();
        List<String> scripts = Launch.scripts();
        assertEquals(List.of("cc.Platform.playRewardListener(false)", "cc.Platform.playRewardListener(true)",
                "cc.Platform.playRewardListener(false)"), scripts.subList(scripts.size() - 3, scripts.size()));
        // One reward, from the video watched to its end.
        assertEquals(1, Launch.count(Launch.events(), "video_reward {"));
    }

    /** A listener of the placement's proxy, sharing its state, as the SDK would call it. */
    private static RewardedVideoAdListener listenerOf(String id) throws Exception {
        // Reads the private static map of rewarded proxies, keyed by placement id.
        Field proxies = FbAdMgr.class.getDeclaredField("rewardedVideoAdProxyMap");
        proxies.setAccessible(true);
        Object proxy = ((Map<?, ?>) proxies.get(null)).get(id);
        // createListener is private, so it is made accessible and invoked on that proxy to get a
        // listener bound to it.
        Method createListener = proxy.getClass().getDeclaredMethod("createListener");
        createListener.setAccessible(true);
        return (RewardedVideoAdListener) createListener.invoke(proxy);
    }
}
