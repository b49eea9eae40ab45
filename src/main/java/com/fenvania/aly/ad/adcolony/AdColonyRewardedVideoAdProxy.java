/*
 * Keeps one AdColony ad loaded for a rewarded zone and reports its request, fill and show events
 * to analytics. The constructor builds a listener and calls load, which posts the SDK request to
 * the main activity's UI thread. The listener stores filled ads, retries after 15 seconds on
 * no-fill or expiry, and on close clears the ad, tells AdMgr and reloads. Reward payouts are not
 * handled here; they come through the global listener installed in AdColonyMgr.configure.
 */
package com.fenvania.aly.ad.adcolony;

import android.content.Context;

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

public class AdColonyRewardedVideoAdProxy {

    private static final String TAG = "RewardedVideoAdProxy";
    /**
     * interstitialAd is the field the listener fills and clears, and that isReady and show read.
     */
    private AdColonyInterstitial ad, interstitialAd;
    Context thisContext = null;
    private String unitId;

    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> mapError = new HashMap<>();
    boolean delayLoading;
    private AdColonyInterstitialListener listener;

    public AdColonyRewardedVideoAdProxy(Context context, String unitId) {
        thisContext = context;
        this.unitId = unitId;
        map.put("ad_source", AdColonyMgr.Ad_source);
        map.put("ad_id", this.unitId);
        // mapError starts with the same ad_source and ad_id, so the ad_cause added on no-fill
        // appears only in error events.
        mapError.putAll(map);
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                LogUtil.e(TAG, "SgsAd AdColonyRewardedVideo onRequestFilled =" + adColonyInterstitial.getZoneID());
                interstitialAd = adColonyInterstitial;
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", map);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                LogUtil.e(TAG, "SgsAd AdColonyRewardedVideo onRequestNotFilled " + zone.getZoneID());
                // The retry is scheduled before the no-fill event is logged, and it fires 15
                // seconds later.
                delayToLoad();
                mapError.put("ad_cause", "");
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", mapError);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                LogUtil.e(TAG, "SgsAd AdColonyRewardedVideo onOpened " + ad.getZoneID());
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                LogUtil.e(TAG, "SgsAd AdColonyRewardedVideo onClosed " + ad.getZoneID());
                // The spent ad is dropped before the close is reported, so isReady stays false
                // until the next request fills.
                interstitialAd = null;
                AdMgr.rewardedVidowClose();
                // The reload is posted to the UI thread, and load posts again, so the new request
                // runs after two UI-thread hops.
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
            }

            @Override
            public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
                LogUtil.e(TAG, "SgsAd AdColonyRewardedVideo onExpiring " + adColonyInterstitial.getZoneID());
                // The expired ad stays in interstitialAd, but isReady reports false until the
                // delayed request fills.
                delayToLoad();
            }
        };
        // Loading starts as soon as the proxy exists, so AdColonyMgr.createRewardVideo needs no
        // separate load call.
        load();

    }

    public void load() {
        LogUtil.e(TAG, "SgsAd AdColonyRewardedVideo load  " + this.unitId);
        ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdColony.requestInterstitial(unitId, listener);
            }
        });
        AnalyzeMgr.getSingleton().LogEvent("ad_request", map);
    }

    /**
     * Each call sets the flag and starts a one-shot Timer; the first task to run clears the flag
     * and loads, and later ones skip unless a newer call set the flag again. Example: a no-fill at
     * 0 s and an expiry at 5 s load once at 15 s, and the 20 s task does nothing.
     */
    private void delayToLoad() {
        delayLoading = true;
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends this Timer's thread after its one run.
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
        };
        timer.schedule(timerTask, 15000);
    }

    public boolean isReady() {
        // The expiry check is needed because onExpiring keeps the old reference.
        return interstitialAd != null && !interstitialAd.isExpired();
    }

    /**
     * Expects isReady to be true; AdColonyMgr.showRewardedVideo checks it before calling.
     */
    public void show() {
        LogUtil.e(TAG, "SgsAd AdColonyRewardedVideo show " + this.unitId);
        ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
        // These are set right after posting, before the ad's show call actually runs on the UI
        // thread.
        AdMgr.causeAdLeavingApplication = true;
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent("ad_show", this.map);

    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onDestroy(Context context) {

    }
}
