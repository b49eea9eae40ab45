/*
 * Wraps a single interstitial ad unit and keeps it loading, showing and reloading through SDK
 * listener callbacks. The constructor creates the ad, attaches the listener, fills the analytics
 * maps and starts the first load. A fill logs "ad_fill" and a failure logs its error code and
 * schedules a retry 15 s later. Closing an ad notifies AdMgr and loads the next one. Calls into
 * the SDK are posted to the activity's UI thread, and show also records the show time in AdMgr.
 */
package com.fenvania.aly.ad.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AdMobInterstitialsAdProxy {

    private static final String TAG = "AdMobInterstitialsAdProxy";
    /**
     * Set when a retry is scheduled and cleared by the retry that runs first, so later pending
     * retries skip their load unless another failure sets it again.
     */
    boolean delayLoading;

    private InterstitialAd ad = null;
    private String unitId;

    private Activity activity;
    private boolean loaded = false;

    /**
     * Holds ad_source and ad_id for request, fill, click and show events; mapError is a separate
     * map so the ad_cause key added on failure never leaks into success events.
     */
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> mapError = new HashMap<>();

    public AdMobInterstitialsAdProxy(Activity activity, String unitId) {

        this.activity = activity;
        this.unitId = unitId;
        ad = new InterstitialAd(activity);
        ad.setAdUnitId(unitId);
        // The listener must be attached before load() so the outcome of the first request is
        // reported.
        setAdListener();

        map.put("ad_source", AdMobMgr.Ad_source);
        map.put("ad_id", unitId);
        mapError.put("ad_source", AdMobMgr.Ad_source);
        mapError.put("ad_id", unitId);
        load();
    }

    protected void setAdListener() {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.e(TAG, "SgsAd AdMobInterstitials onAdLoaded =" + unitId);
                super.onAdLoaded();
                loaded = true;
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", map);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtil.e(TAG, "SgsAd AdMobInterstitials onAdFailedToLoad " + errorCode + "  " + unitId);
                super.onAdFailedToLoad(errorCode);
                // The same key is overwritten on every failure, so the map carries only the latest
                // error code.
                mapError.put("ad_cause", "" + errorCode);
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", mapError);
                delayToLoad();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                loaded = false;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdMgr.interstitialAdClose();
                // An interstitial is shown once, so a fresh request starts as soon as the current
                // one is closed.
                load();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyzeMgr.getSingleton().LogEvent("ad_click", map);
            }
        });
    }

    public void load() {
        LogUtil.e(TAG, "SgsAd AdMobInterstitials load  " + unitId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.loadAd(new AdRequest.Builder().build());
            }
        });
        // Logged at once on the calling thread, before the posted loadAd call has actually run.
        AnalyzeMgr.getSingleton().LogEvent("ad_request", map);
    }

    private void delayToLoad() {
        delayLoading = true;
        //1. 初始化一个定时器,等待15s再次加载广告
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling the timer ends its background thread after this single run.
                timer.cancel();
                // The flag check and reset run on the UI thread, where the load is also issued.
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
        // 1000 * 15 ms = 15 s. Each call creates a new Timer, cancelled once its task runs.
        timer.schedule(task, 1000 * 15);
    }

    public boolean isReady() {
        // Readiness comes from the SDK's own isLoaded state, which is false again after the ad has
        // been shown.
        return ad != null && this.ad.isLoaded();
    }

    public void show() {
        LogUtil.e(TAG, "SgsAd AdMobInterstitials show " + unitId);
        // These AdMgr fields are set when show is requested, before the posted ad.show() call runs
        // on the UI thread.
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
