/*
 * Wraps one Audience Network interstitial placement. The constructor builds the ad, attaches the
 * listener, fills the two analytics maps and starts the first load. The listener then drives a
 * reload cycle: a dismissal tells AdMgr the ad closed and loads again, an error logs a failed fill
 * and schedules a delayed retry, and a successful load only logs a fill. show marks in AdMgr that
 * an ad is taking the user out of the app and records the play time.
 */
package com.fenvania.aly.ad.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FbInterstitialsAdProxy {
    private static final String TAG = "FbInterstitialsAdProxy";

    private Activity activity;
    private InterstitialAd ad = null;
    private String unitId;
    /**
     * Parameters for request, fill, show and click events; mapError is kept apart so only error
     * events carry ad_cause.
     */
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> mapError = new HashMap<>();

    /**
     * Set when a retry is scheduled and cleared by the first timer callback that runs. With two
     * errors 5 s apart, the first timer loads at 15 s and the second, firing at 20 s, finds the
     * flag false and skips.
     */
    boolean delayLoading;

    public FbInterstitialsAdProxy(Activity activity, String placementId){
        this.activity = activity;
        this.unitId = placementId;
        ad = new InterstitialAd(activity, placementId);
        // The listener is attached before load() so callbacks from the first load are not missed.
        setAdListener();
        map.put("ad_source", "facebook");
        map.put("ad_id", placementId);

        mapError.put("ad_source", "facebook");
        mapError.put("ad_id", placementId);
        load();
    }

    protected void setAdListener() {
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdMgr.interstitialAdClose();
                load();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.e(TAG, "SgsAd FbInterstitialsAdProxy onError " + adError.getErrorMessage() + "   " + unitId);
                // Overwritten on each error, so it always holds the latest error code.
                mapError.put("ad_cause", "" + adError.getErrorCode());
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", mapError);
                delayToLoad();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.e(TAG, "SgsAd FbInterstitialsAdProxy onAdLoaded " + unitId);
                // No notification goes to AdMgr here; readiness is found by polling isReady.
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", map);
            }
            @Override
            public void onAdClicked(Ad ad) {
                AnalyzeMgr.getSingleton().LogEvent("ad_click", map);
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }
    public void load(){
        LogUtil.e(TAG, "SgsAd FbInterstitialsAdProxy load " + unitId);
        // loadAd runs on the UI thread, while the ad_request event below is logged right away on
        // the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.loadAd();
            }
        });
        AnalyzeMgr.getSingleton().LogEvent("ad_request", map);
    }

    // Retries loading on the UI thread after 15 seconds
    private void delayToLoad() {
        delayLoading = true;
        // Each call creates a new Timer, cancelled once its task runs.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the one-shot timer ends its background thread.
                timer.cancel();
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delayLoading) {
                            delayLoading = false;
                            load();
                        }
                    }
                });
            }
        }, 15000);
    }

    public boolean isReady(){
        // A loaded ad that the SDK has since invalidated counts as not ready, and no reload is
        // started here.
        return (ad != null && ad.isAdLoaded() && !ad.isAdInvalidated());
    }

    public void show(){
        LogUtil.e(TAG, "SgsAd FbInterstitialsAdProxy show " + unitId);
        // The flag and the play time are set before the posted ad.show() has run.
        AdMgr.causeAdLeavingApplication = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.show();
            }
        });
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent("ad_show", map);
    }

}
