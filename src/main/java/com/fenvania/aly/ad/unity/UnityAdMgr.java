/*
 * Wraps the Unity Ads SDK: createAds initializes it once with the app-wide id and a listener,
 * canShowAds and showAds check readiness and start playback, and the listener turns SDK callbacks
 * into AdMgr reward or close calls and analytics events. videoType is shared state written just
 * before each show and read by the finish callback, so it must be set before UnityAds.show. map
 * and mapError are static parameter maps reused across events, so their _Ad_Id entry holds
 * whichever placement was written last.
 */
package com.fenvania.aly.ad.unity;

import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.LogUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Date;
import java.util.HashMap;

public class UnityAdMgr {
    private static final String TAG = "UnityAdMgr";

    public enum Type {
        Intertitial,
        Incentivized,
    }

    /**
     * Written by showAds and UnityInterstitialProxy.show; until one of them runs it is null, and
     * onUnityAdsFinish then makes no AdMgr call.
     */
    public static Type videoType;
    /**
     * Parameters for fill, show and reward events; the source key appears only once createAds has
     * run, and _Ad_Id is overwritten right before each event is logged.
     */
    static HashMap<String, String> map = new HashMap<>();
    /**
     * Separate map for error events, so the _Ad_Cause entry never shows up in fill, show or reward
     * events.
     */
    static HashMap<String, String> mapError = new HashMap<>();

    public static void init() {
        LogUtil.e(TAG, "SgsAd Unity init");
    }


    /**
     * Set before UnityAds.initialize is called, so it means initialization was requested, not that
     * it finished; canShowAds asks UnityAds.isInitialized for that.
     */
    private static boolean hasInit = false;

    public static void createAds(String placementId) {
        LogUtil.e(TAG, "SgsAd Unity createAds = " + placementId);

        // Repeat calls are ignored once initialization has started.
        if (hasInit) {
            return;
        }

        // An empty placementId leaves hasInit false, so a later call with a real id can
        // still initialize.
        if (placementId.isEmpty()) {
            return;
        }

        map.put(EventName.EventAdKey._Ad_Source, "unity");
        mapError.put(EventName.EventAdKey._Ad_Source, "unity");

        hasInit = true;
        // Initializes with AdMgr.UnityAppId; the placementId argument only gates whether
        // initialization happens.
        UnityAds.initialize(ActivityUtils.getMainActivity(), AdMgr.UnityAppId, UnityAdMgr.createUnityAdsListener(), AdMgr.isDebug);
    }


    /**
     * The same listener instance receives callbacks for every placement, including those shown
     * through UnityInterstitialProxy.
     */
    static IUnityAdsListener createUnityAdsListener() {
        return new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                LogUtil.e(TAG, "SgsAd onUnityAdsReady unity = " + placementId);
                map.put(EventName.EventAdKey._Ad_Id, placementId);

                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, map);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogUtil.e(TAG, "SgsAd onUnityAdsStart unity = " + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                LogUtil.e(TAG, "SgsAd onUnityAdsFinish unity = " + placementId);
                // The reward is granted only when the ad is fully watched and the last show was
                // rewarded; skipped or errored rewarded ads still get the close call below, and an
                // interstitial reports its close whatever the finish state.
                if (finishState == UnityAds.FinishState.COMPLETED && videoType == Type.Incentivized) {
                    LogUtil.e(TAG, "SgsAd onUnityAdsFinish unity rewardedVidowReward = " + placementId);
                    AdMgr.rewardedVidowReward();

                    map.put(EventName.EventAdKey._Ad_Id, placementId);
                    AnalyzeMgr.getSingleton().LogEvent(EventName._video_reward, map);
                } else if (videoType == Type.Intertitial) {
                    AdMgr.interstitialAdClose();
                }
                // Runs after the reward branch as well, so a completed rewarded ad calls
                // rewardedVidowReward first and rewardedVidowClose second.
                if (videoType == Type.Incentivized) {
                    AdMgr.rewardedVidowClose();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                LogUtil.e(TAG, "SgsAd onUnityAdsError unity = " + unityAdsError + " message : " + message);
                // Errors reuse the _Ad_Fill event name; the enum constant, turned to text by the
                // string concatenation, is what sets them apart from real fills.
                mapError.put(EventName.EventAdKey._Ad_Cause, unityAdsError + "");
                AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Fill, mapError);
            }
        };
    }


    /**
     * 当前广告是否可以展示
     *
     * @param unityAdId 每个广告的唯一标识符
     */
    public static boolean canShowAds(String unityAdId) {
        // Returns false before initialization without asking isReady.
        if (!UnityAds.isInitialized()) {
            return false;
        }
        return UnityAds.isReady(unityAdId);
    }

    /**
     * 展示广告
     *
     * @param unityAdId 广告位ID
     */
    public static void showAds(String unityAdId, final UnityAdMgr.Type type) {
        LogUtil.e(TAG, "SgsAd showAds unity = " + unityAdId);
        // Only readiness is checked here; when not ready, videoType, the AdMgr fields and the show
        // event all stay untouched.
        if (!UnityAds.isReady(unityAdId)) {
            return;
        }
        UnityAdMgr.videoType = type;
        // Marks the coming pause and resume as caused by the ad, so AnalyzeMgr.onAppPause and
        // onAppResume log nothing while it stays true.
        AdMgr.causeAdLeavingApplication = true;
        AdMgr.lastPlayTime = new Date();
        UnityAds.show(ActivityUtils.getMainActivity(), unityAdId);


        map.put(EventName.EventAdKey._Ad_Id, unityAdId);
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Show, map);
    }

}
