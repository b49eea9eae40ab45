package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: starts AppActivity as Android does after MyApplication, runs the main looper, and
 * reads what reached the stand-ins' logs.
 */
public final class Launch {

    public static ActivityController<AppActivity> app() {
        // setup() takes the activity through create, start and resume.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs only tasks already due; delayed posts stay queued until the clock advances.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits on the wall clock, for the ad proxies' java.util.Timer retries, then runs the looper. */
    public static void sleep(long millis) throws InterruptedException {
        // Timer threads run on the wall clock, so only a real sleep lets them fire.
        Thread.sleep(millis);
        idle();
    }

    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Analytics events as the AppsFlyer stand-in got them: "name {params}". */
    public static List<String> events() {
        return log("AppsFlyer");
    }

    /** Scripts handed to the Cocos2d-x bridge. */
    public static List<String> scripts() {
        return log("JsBridge");
    }

    /**
     * The values of one parameter in the events of one name, in order, e.g. each ad_show's
     * ad_source; null for an event without it.
     */
    public static List<String> param(String eventName, String key) {
        List<String> values = new ArrayList<>();
        // The key must follow "{" or a space, so ad_id never matches inside another key; the value
        // stops at a comma or brace, e.g. "ad_show {ad_id=fb, ad_source=facebook}" gives
        // "facebook" for ad_source.
        Pattern pattern = Pattern.compile("[{ ]" + key + "=([^,}]*)");
        for (String event : events()) {
            if (event.startsWith(eventName + " {")) {
                Matcher matcher = pattern.matcher(event);
                // Only the first match in each event counts.
                values.add(matcher.find() ? matcher.group(1) : null);
            }
        }
        return values;
    }

    /** How many of the messages start with the prefix. */
    public static int count(List<String> messages, String prefix) {
        int n = 0;
        for (String m : messages) {
            // Prefix match, so "user {" counts user events whatever their parameters.
            if (m.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
