package org.cocos2dx.javascript;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host part of the tests: gives Robolectric's device an ANDROID_ID before the app starts, as every
 * real device has one.
 */
public class DeviceSettings implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Runs before the application exists, so start-up code already reads this id.
        Settings.System.putString(null, Settings.System.ANDROID_ID, "9774d56d682e549c");
    }
}
