/*
 * Presents a Unity Ads placement to AdProxy through the AdAdapter interface, asking the SDK for
 * readiness and playback by unit id. No load or listener work happens here; completion callbacks
 * arrive through the listener UnityAdMgr registered at initialization. show tags the playback as
 * an interstitial so that listener reports it through AdMgr.interstitialAdClose.
 */
package com.fenvania.aly.ad.unity;

import android.app.Activity;

import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.ad.base.AdAdapter;
import com.fenvania.aly.ad.base.AdProxy;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.analysis.EventName;
import com.fenvania.aly.utils.LogUtil;
import com.unity3d.ads.UnityAds;

import java.util.Date;
import java.util.HashMap;

public class UnityInterstitialProxy extends AdAdapter {
    String tag = "UnityInterstitialProxy";

    HashMap<String, String> map;

    public UnityInterstitialProxy(Activity activity, AdProxy adProxy, String unitId, int width) {
        super(activity, adProxy, unitId, width);
        adSource = AdConfig.AdSource.UNITY;
        // Per-instance parameters fixed at construction, so every show event from this proxy
        // carries its own unit id and the unity source.
        map = new HashMap<>();
        map.put(EventName.EventAdKey._Ad_Source, "unity");
        map.put(EventName.EventAdKey._Ad_Id, unitId);
    }

    @Override
    public boolean isReady() {
        LogUtil.e(tag, " show " + unitId);
        return UnityAds.isReady(unitId);
    }

    @Override
    public void load() {

    }

    @Override
    public void show() {
        // Must come before UnityAds.show, because the finish callback reads videoType to pick the
        // interstitial close path.
        UnityAdMgr.videoType = UnityAdMgr.Type.Intertitial;
        AdMgr.causeAdLeavingApplication = true;
        LogUtil.e(tag, " show " + unitId);
        // show does not check readiness itself; isReady is the separate check.
        UnityAds.show(activity, unitId);
        AdMgr.lastPlayTime = new Date();
        AnalyzeMgr.getSingleton().LogEvent(EventName._Ad_Show, map);
    }

    @Override
    protected void setAdListener() {

    }
}
