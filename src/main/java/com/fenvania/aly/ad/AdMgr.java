/*
 * Keeps a static registry of ad placements across several ad networks and shows whichever
 * placement is ready first. init stores the activity, starts the network managers and builds the
 * analytics maps. setAdConfig then fills two priority-ordered lists, one for rewarded videos and
 * one for interstitials, configures the AdColony zones and creates each placement. The show
 * methods walk a list in order and stop at the first network that reports ready. Results go back
 * to the script side through the Cocos2dx bridge on the GL thread, while causeAdLeavingApplication
 * and lastPlayTime decide whether resume-time and timed interstitials may appear.
 */
package com.fenvania.aly.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.ironsource.mediationsdk.IronSource;
import com.fenvania.aly.ad.adcolony.AdColonyMgr;
import com.fenvania.aly.ad.admob.AdMobMgr;
import com.fenvania.aly.ad.facebook.FbAdMgr;
import com.fenvania.aly.ad.unity.UnityAdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdMgr {

    public static String AdmobAppId = "YOUR_ADMOB_APP_ID";   //测试 ca-app-pub-3940256099942544~3347511713
    public static String IronSourceAppKey = "YOUR_IRONSOURCE_APP_KEY";
    public static String UnityAppId = "YOUR_UNITY_GAME_ID"; //测试14851
    public static String AdColonyAppId = "";

    private static final String TAG = "AdMgr";
    public static Activity showAdActivity;
    public static boolean isDebug = false;
    /**
     * Rewarded-video placements in priority order, so list position decides which network
     * showRewardedVideo tries first; filled only by setAdConfig and never cleared.
     */
    private static List<Pair<AdType, String>> RAdIndexList = new ArrayList<Pair<AdType, String>>();
    /**
     * Interstitial placements, with the same ordering rule, walked by showInterstitialAd.
     */
    private static List<Pair<AdType, String>> IAdIndexList = new ArrayList<Pair<AdType, String>>();
    /**
     * Set to true by showRewardedVideo when no network had a rewarded video ready.
     */
    public static boolean loadToShow = false;
    /**
     * Starts true, so the first category-1 interstitial request, such as the one from the first
     * onResume, is skipped; the IronSource show branches set it back to true.
     */
    public static boolean causeAdLeavingApplication = true; // 是否在后台
    /**
     * Set only in the IronSource show branches and read by the 60-second gate for category-2
     * interstitials; null means no such show has happened yet.
     */
    public static Date lastPlayTime; // 上次打开广告
    /**
     * Set before any parsing, so only the first setAdConfig call has any effect, even if that call
     * throws partway through.
     */
    private static boolean hasSetAdConfig = false;

    /**
     * Last category passed to showInterstitialAd, stored even when the gate refuses it, and echoed
     * back by interstitialAdClose; it is -1 until the first request.
     */
    private static int interstitialCategory = -1;
    /**
     * Analytics parameters for interstitial triggers: startMap carries entry 1, resumeMap entry 2
     * and outTimeMap entry 3. All three stay null until init runs.
     */
    private static Map<String, String> startMap;
    private static Map<String, String> resumeMap;
    private static Map<String, String> outTimeMap;

    /**
     * Must run before any show call, because the analytics maps used by showInterstitialAd are
     * created here.
     */
    public static void init(Activity activity) {
        LogUtil.e(TAG, "SgsAd AdMgr init isDebug " + isDebug);
        showAdActivity = activity;
        // In debug mode the public app id fields are replaced before the network managers are
        // initialized below.
        if (isDebug) {
            // admob 测试id
            AdmobAppId = "ca-app-pub-3940256099942544~3347511713";
            //unity 测试id
            UnityAppId = "14851";

            AdColonyAppId = "app185a7e71e1714831a49ec7";

        }

        initData();

        // 初始化
        AdMobMgr.init();
        FbAdMgr.init();
        UnityAdMgr.init();
        AdColonyMgr.init();

        startMap = new HashMap<>();
        startMap.put("entry", "" + 1);

        resumeMap = new HashMap<>();
        resumeMap.put("entry", "" + 2);

        outTimeMap = new HashMap<>();
        outTimeMap.put("entry", "" + 3);
    }

    private static void initData() {
        AppActivity.app.getResources();
    }

    /**
     * Each argument is an '&'-separated list of "index#id" items, where index is an AdType number.
     * For example, "1#abc&5#zone" gives [(Admob,"abc"), (AdColony,"zone")], and "zone" is also
     * queued for AdColony.configure.
     */
    public static void setAdConfig(String str_r, String str_i) {

        if (hasSetAdConfig) return;
        hasSetAdConfig = true;

        LogUtil.e(TAG, "SgsAd setAdConfig str_r = " + str_r);
        LogUtil.e(TAG, "SgsAd setAdConfig str_i = " + str_i);

        List<String> adColonyZoneIds = new ArrayList<>();

        // Debug mode ignores both arguments entirely.
        if (isDebug) {
            // only the AdColony test zones are registered in debug mode
            Pair<AdType, String> rPair = new Pair<AdType, String>(AdType.Fb, "YOUR_FB_REWARDED_PLACEMENT_ID");
            rPair = new Pair<AdType, String>(AdType.Admob, "ca-app-pub-3940256099942544/5224354917");
            rPair = new Pair<AdType, String>(AdType.Unity, "rewardedVideo");
            rPair = new Pair<AdType, String>(AdType.IronSource, "");
            rPair = new Pair<AdType, String>(AdType.AdColony, "vz1fd5a8b2bf6841a0a4b826");
            RAdIndexList.add(rPair);
            adColonyZoneIds.add("vz1fd5a8b2bf6841a0a4b826");

            Pair<AdType, String> iPair = new Pair<AdType, String>(AdType.Fb, "YOUR_PLACEMENT_ID");
            iPair = new Pair<AdType, String>(AdType.Admob, "ca-app-pub-3940256099942544/1033173712");
            iPair = new Pair<AdType, String>(AdType.Unity, "defaultVideoAndPictureZone");
            iPair = new Pair<AdType, String>(AdType.IronSource, "");
            iPair = new Pair<AdType, String>(AdType.AdColony, "vz06e8c32a037749699e7050");
            IAdIndexList.add(iPair);
            adColonyZoneIds.add("vz06e8c32a037749699e7050");

        } else {
            // An empty string adds nothing; a null string would throw here.
            if (!str_r.isEmpty()) {
                String[] rStrList = str_r.split("&");
                for (int i = 0; i < rStrList.length; i++) {
                    String[] indexAndId = rStrList[i].split("#");
                    // Items without exactly one '#' are skipped silently, for example "1#a#b" or
                    // "abc".
                    if (indexAndId.length == 2) {
                        // A non-numeric index throws NumberFormatException, and later calls return
                        // early because the flag is already set. An unknown number maps to None,
                        // which createAds and the show loops pass over.
                        int index = Integer.parseInt(indexAndId[0]);
                        String id = indexAndId[1];
                        Pair<AdType, String> rPair = new Pair<AdType, String>(AdType.getEnum(index), id);
                        RAdIndexList.add(rPair);
                        LogUtil.e(TAG, "SgsAd setAdConfig RAdIndexList = " + id);
                        // AdColony ids from both lists are gathered, so configure receives every
                        // zone in a single call.
                        if (AdType.getEnum(index) == AdType.AdColony) {
                            adColonyZoneIds.add(id);
                        }
                    }
                }
            }
            if (!str_i.isEmpty()) {
                String[] iStrList = str_i.split("&");
                for (int i = 0; i < iStrList.length; i++) {
                    String[] indexAndId = iStrList[i].split("#");
                    if (indexAndId.length == 2) {
                        int index = Integer.parseInt(indexAndId[0]);
                        String id = indexAndId[1];
                        Pair<AdType, String> iPair = new Pair<AdType, String>(AdType.getEnum(index), id);
                        IAdIndexList.add(iPair);
                        LogUtil.e(TAG, "SgsAd setAdConfig IAdIndexList = " + id);
                        if (AdType.getEnum(index) == AdType.AdColony) {
                            adColonyZoneIds.add(id);
                        }
                    }
                }
            }
        }

        // Called even when no AdColony entries exist, in which case it receives an empty array;
        // this happens before createAds asks AdColonyMgr for any placement.
        AdColonyMgr.configure(adColonyZoneIds.toArray(new String[adColonyZoneIds.size()]));

        createAds();
    }

    /**
     * Asks each network manager to create every configured placement. Unity receives createAds for
     * both kinds, and IronSource and None entries create nothing here.
     */
    private static void createAds() {
        for (int i = 0; i < RAdIndexList.size(); i++) {
            Pair<AdType, String> rPair = RAdIndexList.get(i);
            if (rPair != null) {
                AdType type = rPair.first;
                String id = rPair.second;

                if (type == AdType.Fb) {
                    FbAdMgr.createRewardVideo(id);
                } else if (type == AdType.Admob) {
                    AdMobMgr.createRewardVideo(id);
                } else if (type == AdType.Unity) {
                    UnityAdMgr.createAds(id);
                } else if (type == AdType.IronSource) {
                    // IronSource ads are not created per placement
                } else if (type == AdType.AdColony) {
                    AdColonyMgr.createRewardVideo(id);
                }
            }
        }

        for (int i = 0; i < IAdIndexList.size(); i++) {
            Pair<AdType, String> iPair = IAdIndexList.get(i);
            if (iPair != null) {
                AdType type = iPair.first;
                String id = iPair.second;
                if (type == AdType.Fb) {
                    FbAdMgr.createInterstitials(id);
                } else if (type == AdType.Admob) {
                    AdMobMgr.createInterstitials(id);
                } else if (type == AdType.Unity) {
                    UnityAdMgr.createAds(id);
                } else if (type == AdType.IronSource) {
                    // IronSource ads are not created per placement
                } else if (type == AdType.AdColony) {
                    AdColonyMgr.createInterstitials(id);
                }
            }
        }
    }

    /********************************* 插屏广告  ***********************************/
    public static void playInterstitialAd(final int category) {
        // May be called from any thread; the actual show is posted to the Android UI thread.
        LogUtil.e(TAG, "SgsAd playInterstitialAd " + category);
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd(category);
            }
        });

    }

    public static void showInterstitialAd(int category) {
        // The category is saved before the gate, so a later interstitialAdClose reports it even if
        // this request shows nothing.
        interstitialCategory = category;
        if (!canShowInterstitialAd(category)) {
            return;
        }
        LogUtil.e(TAG, "SgsAd showInterstitialAd " + category);
        // Category 0 logs entry 1, category 1 logs entry 2, and any other category logs entry 3.
        // The adscreen_show event below uses category+1 instead, so category 5, for example, logs
        // trigger entry 3 but show entry 6.
        if (category == 1) {
            AnalyzeMgr.getSingleton().LogEvent("ad_trigger_show", resumeMap);
        } else if (category == 0) {
            AnalyzeMgr.getSingleton().LogEvent("ad_trigger_show", startMap);
        } else {
            AnalyzeMgr.getSingleton().LogEvent("ad_trigger_show", outTimeMap);
        }
        boolean ret = false;
        // The first ready placement in list order is shown and the loop breaks, so at most one
        // interstitial appears per call.
        for (int i = 0; i < IAdIndexList.size(); i++) {
            Pair<AdType, String> iPair = IAdIndexList.get(i);
            if (iPair != null) {
                AdType type = iPair.first;
                String id = iPair.second;
                if (type == AdType.Fb) {
                    if (FbAdMgr.canShowInterstitial(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showInterstitialAd Fb");
                        FbAdMgr.showInterstitial(id);
                        ret = true;
                        break;
                    }
                } else if (type == AdType.Admob) {
                    if (AdMobMgr.canShowInterstitialAd(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showInterstitialAd Admob");
                        AdMobMgr.showInterstitialAd(id);
                        ret = true;
                        break;
                    }
                } else if (type == AdType.Unity) {
                    if (UnityAdMgr.canShowAds(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showInterstitialAd Unity");
                        UnityAdMgr.showAds(id, UnityAdMgr.Type.Intertitial);
                        ret = true;
                        break;
                    }
                } else if (type == AdType.IronSource) {
                    if (IronSource.isInterstitialReady()) {
                        LogUtil.e(TAG, "SgsAd AdMgr showInterstitialAd IronSource");
                        // Only this branch updates the resume flag and the play time, which feeds
                        // both gates in canShowInterstitialAd.
                        causeAdLeavingApplication = true;
                        lastPlayTime = new Date();
                        IronSource.showInterstitial();
                        ret = true;
                        break;
                    }
                } else if (type == AdType.AdColony) {
                    if (AdColonyMgr.canShowInterstitialAd(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showInterstitialAd AdColony");
                        AdColonyMgr.showInterstitialAd(id);
                        ret = true;
                        break;
                    }
                }
            }
        }
        // adscreen_show is logged only when some network actually started an ad.
        if (ret) {
            Map log = new HashMap();
            log.put("entry", "" + (category + 1));
            AnalyzeMgr.getSingleton().LogEvent("adscreen_show", log);
        } else {
            LogUtil.e(TAG, "SgsAd AdMgr showInterstitialAd noad");
        }
    }

    /********************************* 激励广告  ***********************************/
    public static void playRewardedVideo(final boolean isDollarUser) {

        // The show is posted to the UI thread in the same way as interstitials.
        LogUtil.e(TAG, "SgsAd playRewardedVideo = " + isDollarUser);

        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRewardedVideo(isDollarUser);
            }
        });

    }

    /**
     * Uses the same first-ready walk over RAdIndexList as showInterstitialAd.
     */
    public static void showRewardedVideo(boolean isDollarUser) {
        boolean ret = false;

        for (int i = 0; i < RAdIndexList.size(); i++) {
            Pair<AdType, String> rPair = RAdIndexList.get(i);
            if (rPair != null) {
                AdType type = rPair.first;
                String id = rPair.second;
                if (type == AdType.Fb) {
                    if (FbAdMgr.canShowRewardedVideo(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showRewadedVideo Fb");
                        FbAdMgr.showRewardedVideo(id);
                        ret = true;
                        break;
                    }
                } else if (type == AdType.Admob) {
                    // For dollar users the Admob entries are passed over, and the walk moves on to
                    // the next network in the list.
                    if (!isDollarUser && AdMobMgr.canShowRewardedVideo(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showRewadedVideo Admob");
                        AdMobMgr.showRewardedVideo(id);
                        ret = true;
                        break;
                    }
                } else if (type == AdType.Unity) {
                    if (UnityAdMgr.canShowAds(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showRewadedVideo Unity");
                        UnityAdMgr.showAds(id, UnityAdMgr.Type.Incentivized);
                        ret = true;
                        break;
                    }
                } else if (type == AdType.IronSource) {
                    if (IronSource.isRewardedVideoAvailable()) {
                        LogUtil.e(TAG, "SgsAd AdMgr showRewadedVideo IronSource");
                        causeAdLeavingApplication = true;
                        lastPlayTime = new Date();
                        IronSource.showRewardedVideo();
                        ret = true;
                        break;
                    }
                } else if (type == AdType.AdColony) {
                    if (AdColonyMgr.canShowRewardedVideo(id)) {
                        LogUtil.e(TAG, "SgsAd AdMgr showRewadedVideo AdColony");
                        AdColonyMgr.showRewardedVideo(id);
                        ret = true;
                        break;
                    }
                }
            }
        }

        // With no rewarded video ready, the script side is told through adLoadListener(true) on
        // the GL thread.
        if (!ret) {
            LogUtil.e(TAG, "SgsAd no one rewarded video is ready");
            loadToShow = true;
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Boolean concatenation builds the literal script text
                    // "cc.Platform.adLoadListener(true)".
                    Cocos2dxJavascriptJavaBridge.evalString("cc.Platform.adLoadListener(" + true + ")");
                }
            });
        }
    }

    /**
     * Reports a granted reward to the script as playRewardListener(true); rewardedVidowClose sends
     * false through the same listener.
     */
    public static void rewardedVidowReward()
    {
        LogUtil.e(TAG, "SgsAd AdMgr rewardedVidowReward");
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.Platform.playRewardListener(" + true + ")");
            }
        });
    }

    public static void rewardedVidowClose()
    {
        LogUtil.e(TAG, "SgsAd AdMgr rewardedVidowClose");
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.Platform.playRewardListener(" + false + ")");
            }
        });
    }

    /**
     * Hands the saved interstitialCategory to the script. If no interstitial request has been made
     * yet, the category is -1 and the analytics entry becomes 0.
     */
    public static void interstitialAdClose()
    {
        LogUtil.e(TAG, "SgsAd AdMgr interstitialAdClose");
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.Platform.playInterstitialListener(" + interstitialCategory + ")");
            }
        });


        // adscreen_complete reuses the category+1 entry numbering of adscreen_show.
        Map log = new HashMap();
        log.put("entry", "" + (interstitialCategory+1));
        AnalyzeMgr.getSingleton().LogEvent("adscreen_complete", log);

    }

    /**
     * Category 1 consumes causeAdLeavingApplication: a true flag is reset and the request is
     * refused once. Category 2 needs more than 60 s since lastPlayTime. Every other category
     * always passes.
     */
    private static boolean canShowInterstitialAd(int category) {
        if (category == 1) {
            if (causeAdLeavingApplication) {
                causeAdLeavingApplication = false;
                return false;
            } else {
                return true;
            }
        }
        if (category == 2) {
            if (lastPlayTime == null) {
                return true;
            } else {
                // 60 * 1000 = 60000 ms. A show 30 s ago gives 30000 > 60000, which is false, so
                // the ad is blocked; a show 61 s ago passes.
                return new Date().getTime() - lastPlayTime.getTime() > (60 * 1000);
            }
        }
        return true;
    }

    /**
     * Stored flag used only by judgeLoadToShow; showRewardedVideo otherwise takes the value as a
     * parameter.
     */
    private static boolean isDollarUser = false;

    /**
     * Reruns the rewarded-video walk with the flag stored by setIsDollarUser; if still nothing is
     * ready, loadToShow is set again and the script is notified again.
     */
    public static void judgeLoadToShow() {
        showRewardedVideo(isDollarUser);
    }

    public static void setIsDollarUser(boolean isDollar) {
        isDollarUser = isDollar;
    }
    /********************************* 其他 ***********************************/
    public static void onResume(Context context) {
        // Every resume requests a category-1 interstitial, which the causeAdLeavingApplication
        // gate may refuse.
        playInterstitialAd(1);
        AdMobMgr.onResume(context);
    }

    public static void onPause(Context context) {
        // Only AdMobMgr receives pause.
        AdMobMgr.onPause(context);
    }

    public static void onDestroy(Context context) {
        // Destroy is forwarded to AdMobMgr and FbAdMgr only.
        AdMobMgr.onDestroy(context);
        FbAdMgr.onDestroy(context);
    }


}
