package com.fenvania.aly.ad;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DollarUserTest {

    @Test
    public void dollarUserSkipsAdmobAlsoWhileWaitingForALoad() {
        Launch.app();
        // Set before the config, so even the first loaded placement is judged as a dollar user's.
        AdMgr.setIsDollarUser(true);
        AdMgr.setAdConfig("1#adm&2#fb", "");
        AdMgr.playRewardedVideo(true);
        // Admob loads first and is skipped; the waiting show plays Facebook once that loads.
        Launch.idle();
        assertEquals(List.of("cc.Platform.initFinishListener(-99)", "cc.Platform.adLoadListener(true)",
                "cc.Platform.adLoadListener(true)", "cc.Platform.playRewardListener(false)",
                "cc.Platform.playRewardListener(true)"), Launch.scripts());

        // With both ready, a dollar user still gets Facebook and another gets Admob, first in the list.
        AdMgr.playRewardedVideo(true);
        AdMgr.playRewardedVideo(false);
        // The first facebook is the waiting show; then a dollar user's, then another user's Admob.
        assertEquals(List.of("facebook", "facebook", "Admob"), Launch.param("ad_show", "ad_source"));
    }
}
