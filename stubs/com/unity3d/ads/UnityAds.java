// Stand-in for the Unity Ads SDK (no ad server here): initialization completes later on the main
// looper, after which every placement is ready unless a test's own call to answerNoFill says the
// network has no fill. A show plays the ad to its end (start, then finish COMPLETED), or SKIPPED
// while a test's own call to userSkips says the user skips ads.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

    public enum FinishState {
        COMPLETED,
        SKIPPED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean initialized = false;
    private static boolean noFill = false;
    private static boolean userSkips = false;

    /**
     * testMode is only logged here, while the SDK would serve test ads with it.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        Log.i("UnityAds", "initialize " + gameId + " testMode " + testMode);
        listener = unityAdsListener;
        handler.post(() -> initialized = true);
    }

    public static void answerNoFill(boolean noFill) {
        UnityAds.noFill = noFill;
    }

    public static void userSkips(boolean userSkips) {
        UnityAds.userSkips = userSkips;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && !noFill;
    }

    public static void show(Activity activity, String placementId) {
        final boolean ready = isReady(placementId);
        handler.post(() -> {
            if (!ready) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                return;
            }
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, userSkips ? FinishState.SKIPPED : FinishState.COMPLETED);
        });
    }
}
