/*
 * Checks the app's start in debug mode: the order of start events, the ad networks' test ids, the
 * -99 init call when no attribution answers, and the events sent over 30 minutes of looper time.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvania.aly.ad.AdMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSendsStartEventsAndSetsUpNetworksWithTestIds() {
        // Set before the app starts so the networks are initialized with their debug ids.
        AdMgr.isDebug = true;
        Launch.app();

        List<String> events = Launch.events();
        // The analytics library is initialized first, then app_start, then fb_install.
        assertEquals("init YOUR_APPSFLYER_DEV_KEY", events.get(0));
        assertEquals("app_start null", events.get(1));
        assertEquals("fb_install {install=0}", events.get(2));
        assertEquals(List.of("EnterGame"), Launch.log("AppEventsLogger"));
        assertEquals(List.of("initialize ca-app-pub-3940256099942544~3347511713"), Launch.log("MobileAds"));
        assertEquals(List.of("initialize"), Launch.log("AudienceNetworkAds"));
        // No attribution server answers here.
        assertTrue(events.contains("War_af_fail {af_fail=no attribution server answered}"));
        assertEquals(List.of("cc.Platform.initFinishListener(-99)"), Launch.scripts());

        // Advances the main looper by 30 minutes without waiting on the wall clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // Keeps only the events sent after the start.
        List<String> later = Launch.events().subList(events.size(), Launch.events().size());
        assertEquals(6, Launch.count(later, "user {"));
        // The first user event carries the ANDROID_ID that DeviceSettings put in before the app
        // started.
        assertTrue(later.get(0).contains("androidID=9774d56d682e549c"));
        assertEquals(1, Launch.count(later, "app_live {live=0}"));
    }
}
