// Stand-in for the IronSource mediation SDK: nothing in the project initializes IronSource, so it
// never has an ad ready and a show does nothing.
package com.ironsource.mediationsdk;

public class IronSource {

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo() {
    }
}
