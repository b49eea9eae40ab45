// Stand-in for the Google Mobile Ads SDK's rewarded ad: callbacks come later on the main looper;
// a show plays the ad as a user who watches to the end (opened, reward earned, closed).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * The ad unit ID is ignored, so every unit behaves the same.
     */
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.answerLoad(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
