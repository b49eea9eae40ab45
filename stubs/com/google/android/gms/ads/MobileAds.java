// Stand-in for the Google Mobile Ads SDK (no ad server here): loads fill unless a test's own call
// to answerNoFill makes them fail with error 3, the SDK's no-fill code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.IntConsumer;

public class MobileAds {
    /**
     * The SDK defines this code on AdRequest, not on MobileAds.
     */
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean noFill = false;

    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialize " + appId);
    }

    public static void answerNoFill(boolean noFill) {
        MobileAds.noFill = noFill;
    }

    /** Answers a load later on the main looper: the no-fill error, else a fill. */
    public static void answerLoad(Runnable onFill, IntConsumer onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                onFailure.accept(ERROR_CODE_NO_FILL);
            } else {
                onFill.run();
            }
        });
    }
}
