// Stand-in for the Audience Network SDK's entry point; this process is never the SDK's ad process.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialize");
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
