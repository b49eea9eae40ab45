/*
 * Checks AdColony rewarded video with debug mode on: right after a play the zone is not ready
 * until the next request fills on the main looper, and a play the user closes early sends no
 * video_reward event.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.fenvania.aly.ad.adcolony.AdColonyMgr;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdColonyRewardedTest {

    /** The rewarded test zone that debug mode registers. */
    private static final String ZONE = "vz1fd5a8b2bf6841a0a4b826";

    @Test
    public void spentAdIsNotReadyAgainAndOnlyAWatchedVideoPays() {
        // Debug mode is set before the app starts, so AdColony is configured with an app id and
        // this zone fills.
        AdMgr.isDebug = true;
        Launch.app();
        // Without this the reward listener is never paid for the zone.
        AdColony.markRewarded(ZONE);
        AdMgr.setAdConfig("", "");
        Launch.idle();

        // The ad plays and closes; the next request has not filled yet.
        AdMgr.playRewardedVideo(false);
        // Runs only one queued main-looper task; the following request's fill, which
        // requestInterstitial posts as a later task, stays queued until the idle below.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(AdColonyMgr.canShowRewardedVideo(ZONE));
        Launch.idle();
        assertTrue(AdColonyMgr.canShowRewardedVideo(ZONE));

        // Closed before its end: the close, no reward.
        AdColony.userSkips(true);
        AdMgr.playRewardedVideo(false);
        Launch.idle();
        assertEquals(List.of("cc.Platform.initFinishListener(-99)", "cc.Platform.playRewardListener(true)",
                "cc.Platform.playRewardListener(false)", "cc.Platform.playRewardListener(false)"), Launch.scripts());
        // Only the first play, which was not skipped, logs a video_reward event.
        assertEquals(1, Launch.count(Launch.events(), "video_reward {"));
    }
}
