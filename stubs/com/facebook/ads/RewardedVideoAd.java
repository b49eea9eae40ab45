// Stand-in for the Audience Network SDK's rewarded video: callbacks come later on the main looper;
// a show plays the video as a user who watches to the end (impression, completed, closed).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadableAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * useCache is ignored here, so every load behaves the same.
     */
    public void loadAd(boolean useCache) {
        load(listener);
    }

    public void show() {
        if (spend()) {
            handler.post(() -> {
                listener.onLoggingImpression(this);
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            });
        }
    }

    public void destroy() {
        spend();
        handler.removeCallbacksAndMessages(null);
    }
}
