/*
 * Checks that the activity's lifecycle reaches analytics and ads: a pause and resume send
 * app_resume and a resume interstitial, app_leave reports seconds, a pause and resume caused by an
 * ad send nothing, and destroy drops the loaded Facebook video and stops the repeating user
 * events.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.facebook.FbAdMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void resumePauseAndDestroyReachAnalyticsAndAds() throws InterruptedException {
        ActivityController<AppActivity> app = Launch.app();
        AdMgr.setAdConfig("2#fb", "");
        Launch.idle();
        // One app_resume event and one resume interstitial trigger, entry 2.
        app.pause().resume();
        assertEquals(1, Launch.count(Launch.events(), "app_resume null"));
        assertEquals(List.of("2"), Launch.param("ad_trigger_show", "entry"));

        // The stay time is in seconds.
        Thread.sleep(2000);
        app.pause();
        // The second app_leave, for the pause after the 2 s sleep; 2 or 3 allows for the time
        // around the sleep.
        String time = Launch.param("app_leave", "time").get(1);
        assertTrue(time, time.equals("2") || time.equals("3"));

        // A pause and resume that an ad caused send nothing, and the resume interstitial is skipped.
        app.resume();
        // Set after the resume, as if the ad is what made the app pause next.
        AdMgr.causeAdLeavingApplication = true;
        app.pause().resume();
        // The counts are unchanged: neither event was sent, and no interstitial was triggered.
        assertEquals(2, Launch.param("app_leave", "time").size());
        assertEquals(2, Launch.count(Launch.events(), "app_resume null"));
        assertEquals(List.of("2", "2"), Launch.param("ad_trigger_show", "entry"));

        assertTrue(FbAdMgr.canShowRewardedVideo("fb"));
        app.pause().stop().destroy();
        // Destroy has let go of the Facebook video that was ready.
        assertFalse(FbAdMgr.canShowRewardedVideo("fb"));
        int users = Launch.count(Launch.events(), "user {");
        // Five minutes of looper time after destroy add no user event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(users, Launch.count(Launch.events(), "user {"));
    }
}
