package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EarlyAttributionFailureTest {

    @Test
    public void failureBeforeTheActivityExistsLetsTheAppStart() {
        // The attribution failure arrives before Android creates AppActivity.
        Launch.idle();
        assertEquals(1, Launch.count(Launch.events(), "War_af_fail {"));

        Launch.app();
        // Init still runs exactly once after the early failure.
        assertEquals(1, Launch.count(Launch.log("AdMgr"), "SgsAd AdMgr init"));
        // No engine ran yet to hear the -99, as with a status that comes that early.
        assertEquals(List.of(), Launch.scripts());
    }
}
