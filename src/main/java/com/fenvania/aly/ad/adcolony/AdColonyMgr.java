/*
 * Static registry that configures the AdColony SDK and holds one proxy per ad id for rewarded
 * videos and interstitials. configure passes the app options and zone ids to the SDK and installs
 * one reward listener for all zones. The create methods build a proxy for each new, non-empty id,
 * and that proxy starts loading at once. The canShow and show methods look proxies up by id and
 * show only ready ads. The lifecycle methods forward only to the rewarded video proxies.
 */
package com.fenvania.aly.ad.adcolony;

import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;

public class AdColonyMgr {
    public static final String Ad_source = "AdColony";
    private static final String TAG = "AdColonyMgr";
    /**
     * Both maps are keyed by ad id; the create methods add entries and nothing in this class
     * removes them.
     */
    private static HashMap<String, AdColonyRewardedVideoAdProxy> rewardedVideoAdProxyMap = new HashMap();
    private static HashMap<String, AdColonyInterstitialAdProxy> interstitialsAdProxyMap = new HashMap();


    public static void init() {
        LogUtil.e(TAG, "SgsAd AdColony init");
    }

    public static void configure(String... zoneIds) {
        // GDPR is marked as required with a fixed consent string, and the screen is kept on while
        // ads play.
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setGDPRConsentString("1")
                .setGDPRRequired(true)
                .setKeepScreenOn(true);   //保持屏幕开启
        // All zone ids go to the SDK in one call, with AdMgr.AdColonyAppId and AppActivity.app as
        // the context.
        AdColony.configure(AppActivity.app, appOptions, AdMgr.AdColonyAppId, zoneIds);


        // A single global listener pays out successful rewards for any zone. Rewards are not tied
        // to a particular proxy or ad id.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {
                LogUtil.e(TAG, "SgsAd onReward AdColony = ");
                // A failed reward returns before any payout or event.
                if (!adColonyReward.success()) {
                    return;
                }
                AdMgr.rewardedVidowReward();
                // The "video_reward" event carries only ad_source, because the reward callback is
                // not tied to a proxy or ad id.
                HashMap<String, String> map = new HashMap<>();
                map.put("ad_source", Ad_source);
                AnalyzeMgr.getSingleton().LogEvent("video_reward", map);
            }
        });
    }

    public static void createRewardVideo(String adId) {
        LogUtil.e(TAG, "SgsAd AdColony createRewardVideo = " + adId);
        // An empty id is rejected before any map lookup or proxy creation.
        if (adId.length() <= 0) {
            LogUtil.e(TAG, "SgsAd AdColony createRewardVideo no adId");
            return;
        }
        AdColonyRewardedVideoAdProxy adColonyRewardedVideoAdProxy = rewardedVideoAdProxyMap.get(adId);
        // A second create for the same id keeps the existing proxy, so only one load and retry
        // cycle runs per id.
        if (adColonyRewardedVideoAdProxy != null) {
            LogUtil.e(TAG, "SgsAd AdColony createRewardVideo error");
            return;
        }
        // The proxy is built with the main activity and starts its first request in its
        // constructor.
        adColonyRewardedVideoAdProxy = new AdColonyRewardedVideoAdProxy(ActivityUtils.getMainActivity(), adId);
        rewardedVideoAdProxyMap.put(adId, adColonyRewardedVideoAdProxy);
    }

    public static void createInterstitials(String adId) {
        LogUtil.e(TAG, "SgsAd AdColony createInterstitials = " + adId);
        if (adId.length() <= 0) {
            LogUtil.e(TAG, "SgsAd AdColony createInterstitials no adId");
            return;
        }
        AdColonyInterstitialAdProxy adColonyInterstitialAdProxy = interstitialsAdProxyMap.get(adId);
        if (adColonyInterstitialAdProxy != null) {
            LogUtil.e(TAG, "SgsAd AdColony createInterstitials error");
            return;
        }
        adColonyInterstitialAdProxy = new AdColonyInterstitialAdProxy(ActivityUtils.getMainActivity(), adId);
        interstitialsAdProxyMap.put(adId, adColonyInterstitialAdProxy);
    }

    /**
     * Returns false both for ids never created and for proxies whose ad is missing or expired.
     */
    public static boolean canShowInterstitialAd(String adid) {
        AdColonyInterstitialAdProxy adColonyInterstitialAdProxy = interstitialsAdProxyMap.get(adid);
        return adColonyInterstitialAdProxy != null && adColonyInterstitialAdProxy.isReady();
    }

    public static void showInterstitialAd(String adid) {
        LogUtil.e(TAG, "SgsAd AdColony showInterstitialAd = " + adid);
        AdColonyInterstitialAdProxy adColonyInterstitialAdProxy = interstitialsAdProxyMap.get(adid);
        // When the ad is not ready nothing is shown and the caller gets no signal, so callers that
        // need to know should call canShowInterstitialAd first.
        if (adColonyInterstitialAdProxy != null && adColonyInterstitialAdProxy.isReady()) {
            adColonyInterstitialAdProxy.show();
        }
    }

    public static boolean canShowRewardedVideo(String adId) {
        AdColonyRewardedVideoAdProxy rewardedVideo = rewardedVideoAdProxyMap.get(adId);
        return rewardedVideo != null && rewardedVideo.isReady();
    }

    public static void showRewardedVideo(String adId) {
        LogUtil.e(TAG, "SgsAd AdColony showRewardedVideo = " + adId);
        AdColonyRewardedVideoAdProxy rewardedVideo = rewardedVideoAdProxyMap.get(adId);
        if (rewardedVideo != null && rewardedVideo.isReady()) {
            rewardedVideo.show();
        }
    }


    /**
     * Only rewarded video proxies get lifecycle calls; interstitial proxies are not visited.
     */
    public static void onResume(Context context) {
        for (String mapKey : rewardedVideoAdProxyMap.keySet()) {
            AdColonyRewardedVideoAdProxy rewardedVideo = rewardedVideoAdProxyMap.get(mapKey);
            if (rewardedVideo != null) {
                rewardedVideo.onResume(context);
            }
        }
    }

    public static void onPause(Context context) {
        for (String mapKey : rewardedVideoAdProxyMap.keySet()) {
            AdColonyRewardedVideoAdProxy rewardedVideo = rewardedVideoAdProxyMap.get(mapKey);
            if (rewardedVideo != null) {
                rewardedVideo.onPause(context);
            }
        }
    }

    public static void onDestroy(Context context) {
        for (String mapKey : rewardedVideoAdProxyMap.keySet()) {
            AdColonyRewardedVideoAdProxy rewardedVideo = rewardedVideoAdProxyMap.get(mapKey);
            if (rewardedVideo != null) {
                rewardedVideo.onDestroy(context);
            }
        }
    }

}
