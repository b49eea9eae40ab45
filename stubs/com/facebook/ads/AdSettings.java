// Stand-in for the Audience Network SDK's settings (no ad server here): loads fill unless a test's
// own call to answerNoFill makes them fail with error 1001, the SDK's no-fill code.
package com.facebook.ads;

public class AdSettings {
    private static boolean noFill = false;

    public static void setDebugBuild(boolean debugBuild) {
    }

    public static void answerNoFill(boolean noFill) {
        AdSettings.noFill = noFill;
    }

    static AdError loadError() {
        return noFill ? new AdError(AdError.NO_FILL_ERROR_CODE, "No fill") : null;
    }
}
