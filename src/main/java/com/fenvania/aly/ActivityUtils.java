package com.fenvania.aly;

import android.app.Activity;

import org.cocos2dx.javascript.AppActivity;

public class ActivityUtils {

    /**
     * The running AppActivity, or null before it is created.
     */
    public static Activity getMainActivity() {
        // A static field; each new AppActivity's onCreate replaces it.
        return AppActivity.app;
    }
}
