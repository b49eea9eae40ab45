// Stand-in for the AdColony SDK's filled ad: a show plays it to its end later on the main looper
// (opened, the reward for a rewarded zone, closed), once; it does not expire.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        AdColony.handler.post(() -> {
            listener.onOpened(this);
            AdColony.reward(zoneId);
            listener.onClosed(this);
        });
        return true;
    }
}
