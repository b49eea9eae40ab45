/*
 * Keeps one AdColony interstitial loaded for a single zone id and reports each stage to analytics.
 * The constructor builds a listener and calls load, which posts the SDK request to the activity's
 * UI thread and logs "ad_request". The listener keeps the filled ad and, on no-fill or expiry,
 * schedules a retry through delayToLoad. On close it clears the ad, tells AdMgr and requests
 * again. isReady gates show, which posts the ad's show call and records the play time and an
 * "ad_show" event.
 */
package com.fenvania.aly.ad.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AdColonyInterstitialAdProxy {
    private static final String TAG = "AdColonyInterstitialAdProxy";
    /**
     * Set only by onRequestFilled and cleared in onClosed; isReady and show read it.
     */
    private AdColonyInterstitial interstitialAd;
    private Activity activity;
    private String unitId;
    /**
     * Base event parameters (ad_source, ad_id) for request, fill and show events; mapError is a
     * separate map, so the ad_cause key added on no-fill never reaches success events.
     */
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> mapError = new HashMap<>();
    /**
     * Set by every delayToLoad call and cleared by the first pending timer that reaches the UI
     * thread.
     */
    boolean delayLoading;
    private AdColonyInterstitialListener listener;

    public AdColonyInterstitialAdProxy(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
        map.put("ad_source", AdColonyMgr.Ad_source);
        map.put("ad_id", unitId);
        mapError.put("ad_source", AdColonyMgr.Ad_source);
        mapError.put("ad_id", unitId);

        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                LogUtil.e(TAG, "SgsAd AdColonyInterstitial onRequestFilled =" + adColonyInterstitial.getZoneID());
                interstitialAd = adColonyInterstitial;
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", map);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                LogUtil.e(TAG, "SgsAd AdColonyInterstitial onRequestNotFilled " + zone.getZoneID());
                // The no-fill event goes through mapError with an ad_cause key, and the retry
                // waits 15 seconds instead of requesting at once.
                mapError.put("ad_cause", "");
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", mapError);
                delayToLoad();
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                LogUtil.e(TAG, "SgsAd AdColonyInterstitial onOpened " + ad.getZoneID());
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                LogUtil.e(TAG, "SgsAd AdColonyInterstitial onClosed " + ad.getZoneID());
                // The ad that just closed is cleared here; isReady stays false until the new
                // request fills.
                interstitialAd = null;
                AdMgr.interstitialAdClose();
                // Requests the next ad right after close, so a later show can find one ready once
                // onRequestFilled runs.
                load();
            }

            @Override
            public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
                LogUtil.e(TAG, "SgsAd AdColonyInterstitial onExpiring " + adColonyInterstitial.getZoneID());
                // The expired reference is not cleared here; isReady rejects it through isExpired
                // until the delayed request replaces it.
                delayToLoad();
            }
        };
        // The first request starts as soon as the proxy is built, so AdColonyMgr never has to call
        // load itself.
        load();
    }

    public void load() {
        LogUtil.e(TAG, "SgsAd AdColonyInterstitialAdProxy load  " + this.unitId);
        // Only the SDK request is posted; the "ad_request" event below is logged at once on the
        // calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdColony.requestInterstitial(unitId, listener);
            }
        });
        AnalyzeMgr.getSingleton().LogEvent("ad_request", map);
    }

    /**
     * Retries after 15000 ms (15 seconds). Each call starts its own Timer thread, which ends after
     * its one run; if several are pending, the flag lets only the first to fire call load, and the
     * rest do nothing.
     */
    private void delayToLoad() {
        delayLoading = true;
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling the Timer from inside its own task stops its thread after this single
                // run.
                timer.cancel();
                // The flag check and load run on the main activity's UI thread.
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
        };
        timer.schedule(timerTask, 15000);
    }

    public boolean isReady() {
        // Checking isExpired is needed because the reference survives expiry callbacks.
        return interstitialAd != null && !interstitialAd.isExpired();
    }

    /**
     * Expects isReady to be true; AdColonyMgr.showInterstitialAd checks it before calling.
     */
    public void show() {
        LogUtil.e(TAG, "SgsAd AdColonyInterstitialAdProxy show " + unitId);
        // These flags and the event are set right away, before the posted show call has run on the
        // UI thread.
        AdMgr.causeAdLeavingApplication = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent("ad_show", map);
    }
}
