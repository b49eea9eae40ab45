// Stand-in for the Audience Network SDK's interstitial: callbacks come later on the main looper;
// a show plays the ad to its end (displayed, impression, dismissed).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd {
    private InterstitialAdListener listener;

    /**
     * The placement ID is ignored, so every placement behaves the same, unlike the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(listener);
    }

    public void show() {
        if (spend()) {
            handler.post(() -> {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
                listener.onInterstitialDismissed(this);
            });
        }
    }
}
