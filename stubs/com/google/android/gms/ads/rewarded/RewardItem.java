// Stand-in for the Google Mobile Ads SDK's reward item; the project reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
