// Stand-in for the AdColony SDK (no ad server here): a request fills, later on the main looper,
// only for a zone handed to configure with an app id; the reward listener is paid for zones that
// a test's own call to markRewarded names, unsuccessfully while a test's own call to userSkips
// says the user closes ads before their end.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> zones = new HashSet<>();
    private static final Set<String> rewardedZones = new HashSet<>();
    private static AdColonyRewardListener rewardListener;
    private static boolean userSkips = false;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        Log.i("AdColony", "configure " + appId + " " + Arrays.toString(zoneIds));
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static void markRewarded(String zoneId) {
        rewardedZones.add(zoneId);
    }

    public static void userSkips(boolean userSkips) {
        AdColony.userSkips = userSkips;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        handler.post(() -> {
            if (zones.contains(zoneId)) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
        return true;
    }

    static void reward(String zoneId) {
        if (rewardListener != null && rewardedZones.contains(zoneId)) {
            rewardListener.onReward(new AdColonyReward(!userSkips));
        }
    }
}
