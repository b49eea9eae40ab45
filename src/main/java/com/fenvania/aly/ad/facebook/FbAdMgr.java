/*
 * Keeps one ad proxy per placement id for rewarded videos and for interstitials, in two static
 * maps, and routes create, readiness and show calls to them by id. init passes the debug flag and
 * the main activity to the Audience Network SDK. Creating a proxy starts its first load at once,
 * so a later canShow call only reports whether that load, or a reload, has finished. onDestroy
 * tears down the rewarded-video ads only.
 */
package com.fenvania.aly.ad.facebook;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.HashMap;

public class FbAdMgr {
    private static final String TAG = "FbAdMgr";

    private static HashMap<String, FbRewardedVideoAdProxy> rewardedVideoAdProxyMap = new HashMap<>();
    private static HashMap<String, FbInterstitialsAdProxy> interstitialsAdProxyMap = new HashMap<>();

    public static void init(){
        LogUtil.e(TAG, "SgsAd Fb init");
        AdSettings.setDebugBuild(AdMgr.isDebug);
        AudienceNetworkAds.initialize(ActivityUtils.getMainActivity());
        AudienceNetworkAds.isInAdsProcess(ActivityUtils.getMainActivity());
    }

    public static void createRewardVideo(String id){
        LogUtil.e(TAG, "SgsAd Fb createRewardVideo = " + id);
        // An empty id is rejected here; a null id throws NullPointerException from length() before
        // any check.
        if (id.length() <= 0){
            LogUtil.e(TAG, "SgsAd Fb createRewardVideo no adId");
            return;
        }

        FbRewardedVideoAdProxy rewardedVideoAdProxy = rewardedVideoAdProxyMap.get(id);
        // A second create for an id already in the map returns early and keeps the existing proxy,
        // so each id gets at most one proxy.
        if (rewardedVideoAdProxy != null){
            LogUtil.e(TAG, "SgsAd Fb createRewardVideo error");
            return;
        }

        rewardedVideoAdProxy = new FbRewardedVideoAdProxy(ActivityUtils.getMainActivity(), id);
        rewardedVideoAdProxyMap.put(id, rewardedVideoAdProxy);
    }

    public static void createInterstitials(String id){
        LogUtil.e(TAG, "SgsAd Fb createInterstitials = " + id);
        if (id.length() <= 0){
            LogUtil.e(TAG, "SgsAd Fb createInterstitials no adId");
            return;
        }
        FbInterstitialsAdProxy interstitialsAdProxy = interstitialsAdProxyMap.get(id);
        if (interstitialsAdProxy != null){
            LogUtil.e(TAG, "SgsAd Fb createInterstitials error");
            return;
        }

        interstitialsAdProxy = new FbInterstitialsAdProxy(ActivityUtils.getMainActivity(), id);
        interstitialsAdProxyMap.put(id, interstitialsAdProxy);
    }

    public static boolean canShowRewardedVideo(String id){
        FbRewardedVideoAdProxy rewardedVideoAdProxy = rewardedVideoAdProxyMap.get(id);
        // False both for an id that was never created and for one whose ad has not finished
        // loading.
        return rewardedVideoAdProxy != null && rewardedVideoAdProxy.isReady();

    }

    public static void showRewardedVideo(String id){
        LogUtil.e(TAG, "SgsAd Fb showRewardedVideo = " + id);
        FbRewardedVideoAdProxy rewardedVideoAdProxy = rewardedVideoAdProxyMap.get(id);
        // An unknown id or an ad that is not ready is ignored without any callback, so callers
        // should check canShowRewardedVideo first.
        if (rewardedVideoAdProxy != null){
            if (rewardedVideoAdProxy.isReady()){
                rewardedVideoAdProxy.show();
            }
        }
    }

    public static boolean canShowInterstitial(String id){
        FbInterstitialsAdProxy interstitialsAdProxy = interstitialsAdProxyMap.get(id);
        return interstitialsAdProxy != null && interstitialsAdProxy.isReady();
    }

    public static void showInterstitial(String id){
        LogUtil.e(TAG, "SgsAd Fb showInterstitial = " + id);
        FbInterstitialsAdProxy interstitialsAdProxy = interstitialsAdProxyMap.get(id);
        if (interstitialsAdProxy != null){
            if (interstitialsAdProxy.isReady()){
                interstitialsAdProxy.show();
            }
        }
    }

    public static void onDestroy(Context context){
        // Entries stay in the map after their ads are destroyed, so a later createRewardVideo with
        // the same id still returns early.
        for (String key : rewardedVideoAdProxyMap.keySet()) {
            FbRewardedVideoAdProxy rewardedVideoAdProxy = rewardedVideoAdProxyMap.get(key);
            if (rewardedVideoAdProxy != null){
                rewardedVideoAdProxy.onDestroy(context);
            }
        }
    }
}
