/*
 * Checks that a rewarded video asked for before its placement has loaded is shown once the load
 * finishes, pays once, and is loaded again after it closes.
 */
package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void videoAskedForBeforeTheLoadShowsOnceItLoads() {
        Launch.app();
        AdMgr.setIsDollarUser(false);
        AdMgr.setAdConfig("1#adm", "");
        // Called before any idle, so no load has finished yet; the show waits for adm.
        AdMgr.playRewardedVideo(false);
        Launch.idle();

        // adLoadListener(true) comes before the play's two calls, showing the play waited for the
        // load.
        assertEquals(List.of("cc.Platform.initFinishListener(-99)", "cc.Platform.adLoadListener(true)",
                "cc.Platform.playRewardListener(true)", "cc.Platform.playRewardListener(false)"), Launch.scripts());
        assertEquals(1, Launch.count(Launch.events(), "video_reward {"));
        // Reloaded after the close.
        assertEquals(2, Launch.count(Launch.events(), "ad_request {"));
    }
}
