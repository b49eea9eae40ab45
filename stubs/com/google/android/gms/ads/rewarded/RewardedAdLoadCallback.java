// Stand-in for the Google Mobile Ads SDK's rewarded load callback; every callback does nothing.
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
