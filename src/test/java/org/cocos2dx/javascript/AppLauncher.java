package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, under Robolectric: MyApplication from the manifest, then
 * AppActivity up to resumed; the main looper runs until the attribution answer is in, and the
 * app's log is printed. Run it with README's start command; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        Launch.app();
        // Robolectric keeps log lines in ShadowLog; printing them shows the run's log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
