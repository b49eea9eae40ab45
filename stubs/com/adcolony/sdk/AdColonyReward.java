// Stand-in for the AdColony SDK's reward, handed to the reward listener: a success only when the
// user watched the ad to its end.
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;

    AdColonyReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
