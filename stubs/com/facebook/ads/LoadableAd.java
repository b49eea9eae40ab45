// Part of the Audience Network SDK stand-in: the load and show state both ad kinds share. Loads
// answer later on the main looper, with the error AdSettings gives, else a fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class LoadableAd implements Ad {
    final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    void load(AdListener listener) {
        handler.post(() -> {
            AdError error = AdSettings.loadError();
            loaded = error == null;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    /** Whether a loaded ad can be shown; showing spends it. */
    boolean spend() {
        boolean wasLoaded = loaded;
        loaded = false;
        return wasLoaded;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * This is never true here, unlike the SDK, where a loaded ad goes invalid after some time.
     */
    public boolean isAdInvalidated() {
        return false;
    }
}
