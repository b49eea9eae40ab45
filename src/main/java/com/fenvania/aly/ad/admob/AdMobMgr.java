/*
 * Keeps static registries of AdMob proxies keyed by ad unit id, one for rewarded videos and one
 * for interstitials. The create methods register a proxy only for a non-empty id that has no proxy
 * yet, and constructing a proxy immediately starts its first load. The can/show methods look a
 * proxy up by id and show it only when it reports ready. The lifecycle methods forward to every
 * registered rewarded proxy, while interstitial proxies receive no lifecycle calls. init
 * initializes the Mobile Ads SDK with the main activity and AdMgr's app id.
 */
package com.fenvania.aly.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.HashMap;

public class AdMobMgr {
    private static final String TAG="AdMobMgr";

    /**
     * Entries are added by the create methods, and no method here removes them, so a proxy lives
     * for as long as the class does.
     */
    private static HashMap<String, AdMobRewardedVideoAdProxy> rewardedVideoAdProxyMap =new HashMap<>();
    private static HashMap<String, AdMobInterstitialsAdProxy> interstitialsAdProxyMap =new HashMap<>();

    /**
     * Sent as the ad_source value in every analytics event logged by the proxies.
     */
    public static final String Ad_source="Admob";


    public static void init(){

        LogUtil.e(TAG,"SgsAd admob init");
        MobileAds.initialize(ActivityUtils.getMainActivity(), AdMgr.AdmobAppId);
    }


    /**
     * Builds a default request with no extra options.
     */
    public static AdRequest createAdRequest(){
        return new AdRequest.Builder().build();
    }

    public static void createRewardVideo(String adId){

        LogUtil.e(TAG,"SgsAd admob createRewardVideo = "+adId);
        // A null id throws here, while an empty id is logged and ignored.
        if(adId.length()<=0){
            LogUtil.e(TAG,"SgsAd admob createRewardVideo no adId");
            return;
        }

        AdMobRewardedVideoAdProxy adMobRewardedVideoAdProxy = rewardedVideoAdProxyMap.get(adId);
        // If the id is already registered, the existing proxy is kept, so each id has one proxy
        // and one load cycle.
        if(adMobRewardedVideoAdProxy != null){
            LogUtil.e(TAG,"SgsAd admob createRewardVideo error");
            return;
        }
        adMobRewardedVideoAdProxy=new AdMobRewardedVideoAdProxy(ActivityUtils.getMainActivity(),adId);
        rewardedVideoAdProxyMap.put(adId,adMobRewardedVideoAdProxy);
    }

    public static void createInterstitials(String adId){

        LogUtil.e(TAG,"SgsAd admob createInterstitials = "+adId);
        if(adId.length()<=0){
            LogUtil.e(TAG,"SgsAd admob createInterstitials no adId");
            return;
        }

        AdMobInterstitialsAdProxy adMobInterstitialsAdProxy = interstitialsAdProxyMap.get(adId);
        if(adMobInterstitialsAdProxy !=null){
            LogUtil.e(TAG,"SgsAd admob createInterstitials error");
            return;
        }

        // Proxies are always bound to the main activity, whose UI thread they use for SDK calls.
        adMobInterstitialsAdProxy=new AdMobInterstitialsAdProxy(ActivityUtils.getMainActivity(),adId);
        interstitialsAdProxyMap.put(adId,adMobInterstitialsAdProxy);
    }

    public static boolean canShowInterstitialAd(String adId)
    {
        AdMobInterstitialsAdProxy interstitialsAd =interstitialsAdProxyMap.get(adId);

        // An unknown id reads as not ready rather than failing.
        if(interstitialsAd==null){
            return false;
        }
        return interstitialsAd.isReady();
    }
    public static void showInterstitialAd(String adId)
    {
        LogUtil.e(TAG,"SgsAd admob showInterstitialAd = "+adId);
        AdMobInterstitialsAdProxy interstitialsAd =interstitialsAdProxyMap.get(adId);
        // Does nothing, without logging why, when the id is unknown or its ad is still loading.
        if(interstitialsAd!=null&&interstitialsAd.isReady()){
            interstitialsAd.show();
        }

    }

    public static boolean canShowRewardedVideo(String adId)
    {
        AdMobRewardedVideoAdProxy rewardedVideoAd=rewardedVideoAdProxyMap.get(adId);
        if(rewardedVideoAd ==null){
            return false;
        }
        return rewardedVideoAd.isReady();
    }

    public static void showRewardedVideo(String adId){
        LogUtil.e(TAG,"SgsAd admob showRewardedVideo = "+adId);
        AdMobRewardedVideoAdProxy rewardedVideoAd=rewardedVideoAdProxyMap.get(adId);
        if(rewardedVideoAd!=null&&rewardedVideoAd.isReady()){
            rewardedVideoAd.show();
        }
    }

    /**
     * Looks up each key again, and the null check only guards against null values, which the
     * create methods never store.
     */
    public static void onResume(Context context) {
        for (String adid : rewardedVideoAdProxyMap.keySet()) {
            AdMobRewardedVideoAdProxy rewardedVideoAd = rewardedVideoAdProxyMap.get(adid);
            if (rewardedVideoAd != null) {
                rewardedVideoAd.onResume(context);
            }
        }
    }

    public static void onPause(Context context) {
        for (String adid : rewardedVideoAdProxyMap.keySet()) {
            AdMobRewardedVideoAdProxy rewardedVideoAd = rewardedVideoAdProxyMap.get(adid);
            if (rewardedVideoAd != null) {
                rewardedVideoAd.onPause(context);
            }
        }
    }

    public static void onDestroy(Context context) {
        for (String adid : rewardedVideoAdProxyMap.keySet()) {
            AdMobRewardedVideoAdProxy rewardedVideoAd = rewardedVideoAdProxyMap.get(adid);
            if (rewardedVideoAd != null) {
                rewardedVideoAd.onDestroy(context);
            }
        }
    }
}
