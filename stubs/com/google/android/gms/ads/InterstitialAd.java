// Stand-in for the Google Mobile Ads SDK's interstitial: callbacks come later on the main looper;
// a show plays the ad to its end (opened, then closed).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here, while the SDK needs an ad unit ID set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(() -> {
            loaded = true;
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
