/*
 * Wraps one Audience Network rewarded-video placement and keeps it loaded. The constructor builds
 * the ad from the main activity, attaches the listener, fills the analytics maps and starts the
 * first load. Errors schedule a retry after 30 s for no-fill or load-too-often errors and after 15
 * s for any other error. A close grants the reward through AdMgr only when completion was reported
 * first, then reloads. isReady may itself start a reload, and onDestroy releases the ad for good.
 */
package com.fenvania.aly.ad.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FbRewardedVideoAdProxy {
    private static final String TAG = "FbRewardedVideoAdProxy";

    private RewardedVideoAd rewardedVideoAd;

    private String unitId;
    private boolean watchCompleted = false;
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> mapError = new HashMap<>();

    boolean delayLoading;

    /**
     * Read by delayToLoad when the timer is scheduled, so it picks the retry delay.
     */
    boolean noFillError = false;

    public FbRewardedVideoAdProxy(Context context, int sourceType){

    }

    public FbRewardedVideoAdProxy(Context context, String placementId){
        unitId = placementId;
        rewardedVideoAd = new RewardedVideoAd(ActivityUtils.getMainActivity(), unitId);

        rewardedVideoAd.setAdListener(createListener());
        map.put("ad_source", "facebook");
        map.put("ad_id", unitId);

        // Copied after map is filled, so adding ad_cause to mapError leaves map unchanged.
        mapError.putAll(map);

        load();
    }

    private RewardedVideoAdListener createListener(){
        return new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.e(TAG, "SgsAd onError fb = " + unitId + ",error=" + adError.getErrorMessage() + " erorCode=" + adError.getErrorCode());
                // Reset on every error. A NO_FILL error gives a 30000 ms retry, while any other
                // code gives 15000 ms.
                if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE || adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE){
                    noFillError = true;
                } else {
                    noFillError = false;
                }
                // noFillError must be set above this call, because delayToLoad reads it when
                // scheduling.
                delayToLoad();
                mapError.put("ad_cause", "" + adError.getErrorCode());
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", mapError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.e(TAG, "SgsAd onAdLoaded Fb = " + unitId);
                // loadToShow is a one-shot flag, cleared before judgeLoadToShow so a later load
                // does not trigger it again.
                if (AdMgr.loadToShow) {
                    AdMgr.loadToShow = false;
                    AdMgr.judgeLoadToShow();
                }
                AnalyzeMgr.getSingleton().LogEvent("ad_fill", map);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.e(TAG, "SgsAd onAdClicked Fb = " + unitId);
                AnalyzeMgr.getSingleton().LogEvent("ad_click", map);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.e(TAG, "SgsAd onLoggingImpression Fb = " + unitId);
            }

            @Override
            public void onRewardedVideoCompleted() {
                LogUtil.e(TAG, "SgsAd onRewardedVideoCompleted Fb = " + unitId);
                watchCompleted = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                LogUtil.e(TAG, "SgsAd onRewardedVideoClosed Fb = " + unitId);
                AdMgr.rewardedVidowClose();
                // The reward needs onRewardedVideoCompleted to have fired before the close.
                // Resetting the flag stops the next close from rewarding again.
                if (watchCompleted) {
                    AdMgr.rewardedVidowReward();
                    watchCompleted = false;
                    AnalyzeMgr.getSingleton().LogEvent("video_reward", map);
                }
                // Reloads right after each close, whether or not the video was watched to the end.
                load();
            }
        };
    }

    // Retries loading on the UI thread; waits longer after errors 1001/1002
    private void delayToLoad() {
        delayLoading = true;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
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
        }, noFillError ? 30000 : 15000);
    }

    private void load(){
        LogUtil.e(TAG, "SgsAd load Fb = " + unitId);
        // After onDestroy the ad is null, so no load is made, but the ad_request event is still
        // logged.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.loadAd(false);
        }
        AnalyzeMgr.getSingleton().LogEvent("ad_request", map);
    }

    public boolean isReady(){
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            // A side effect: an invalidated ad starts a reload and reports not ready, so
            // canShowRewardedVideo can trigger a load.
            if (rewardedVideoAd.isAdInvalidated()) {
                load();
                return false;
            }
            return true;
        }
        return false;
    }

    public void show(){
        LogUtil.e(TAG, "SgsAd show Fb = " + unitId);
        // Called directly on the calling thread; unlike the interstitial proxy, nothing is posted
        // to the UI thread.
        rewardedVideoAd.show();
        AdMgr.causeAdLeavingApplication = true;
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent("ad_show", map);

    }

    public void onDestroy(Context context){
        // Once the field is null, isReady returns false and load() skips the SDK call.
        rewardedVideoAd.destroy();
        rewardedVideoAd = null;
    }
}
