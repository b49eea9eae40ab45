/*
 * Wraps a single rewarded video unit and builds a new RewardedAd object on every load. The
 * constructor fills the analytics maps and posts the first load to the UI thread. A fill runs
 * AdMgr's pending show check if one was requested, and a failure logs the error code and retries
 * 15 s later. show() attaches a callback that reports the reward and the close to AdMgr and then
 * loads the next ad. The lifecycle hooks are empty.
 */
package com.fenvania.aly.ad.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AdMobRewardedVideoAdProxy
{

    private static final String TAG="RewardedVideoAdProxy";
    /**
     * Set when a retry is scheduled and cleared by the first retry to run, which stops other
     * pending retries from loading again until a new failure sets it.
     */
    boolean delayLoading;

    private RewardedAd rewardedAd;
    private String unitId;

    HashMap<String,String> map =new HashMap<>();
    HashMap<String,String> mapError =new HashMap<>();

    /**
     * Context used to construct every RewardedAd in load().
     */
    Context thisContext =null;

    public AdMobRewardedVideoAdProxy(Context context, String adId){

        thisContext=context;
        this.unitId=adId;

        map.put("ad_source", AdMobMgr.Ad_source);
        map.put("ad_id",this.unitId);
        // Starts as a copy of ad_source and ad_id, then takes ad_cause on failures, so map itself
        // never carries an error code.
        mapError.putAll(map);
        // The first load is posted to the UI thread, so isReady() sees a null ad until it runs.
        ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }


    private void delayToLoad(){

        delayLoading=true;
        //1. 初始化一个定时器,等待15s再次加载广告
        Timer timer=new Timer();
        TimerTask task = new TimerTask(){
            @Override
            public void run() {
                timer.cancel();
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(delayLoading){
                            delayLoading=false;
                            load();
                        }
                    }
                });
            }
        };
        // 1000*15 ms = 15 s before the retry; a new Timer thread is started for every failure and
        // ends after its one run.
        timer.schedule(task, 1000*15);
    }

    private void load(){
        LogUtil.e(TAG,"SgsAd load admob = "+this.unitId);
        // Replaces the previous ad object, so isReady() stays false until this new one finishes
        // loading.
        rewardedAd=new RewardedAd(thisContext,unitId);

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback(){
            @Override
            public void onRewardedAdLoaded() {
                LogUtil.e(TAG,"SgsAd onRewardedAdLoaded Admob = "+unitId);

                // Clearing the flag before calling judgeLoadToShow ensures a later fill does not
                // trigger the pending show a second time.
                if(AdMgr.loadToShow){
                    AdMgr.loadToShow=false;
                    AdMgr.judgeLoadToShow();
                }
                AnalyzeMgr.getSingleton().LogEvent("ad_fill",map);
            }
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                LogUtil.e(TAG,"SgsAd onRewardedAdFailedToLoad Admob = "+unitId+",errorCode="+errorCode);
                // The retry is scheduled before logging, so it is scheduled even if event logging
                // throws.
                delayToLoad();
                mapError.put("ad_cause",errorCode+"");
                AnalyzeMgr.getSingleton().LogEvent("ad_fill",mapError);
            }
        };

        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        AnalyzeMgr.getSingleton().LogEvent("ad_request",map);
    }

    public boolean isReady()
    {

        return rewardedAd!=null&& rewardedAd.isLoaded();
    }

    public void show()
    {

        LogUtil.e(TAG,"SgsAd show admob = "+this.unitId);

        RewardedAdCallback callback=new RewardedAdCallback() {

            @Override
            public void onRewardedAdOpened() {

            }

            @Override
            public void onRewardedAdClosed() {
                // AdMgr is notified first, then the next ad is requested on the UI thread to
                // replace the one just shown.
                AdMgr.rewardedVidowClose();
                ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem reward) {
                LogUtil.e(TAG, "SgsAd onUserEarnedReward admob = "+unitId);
                // The reward is reported to AdMgr and then logged with the plain success map.
                AdMgr.rewardedVidowReward();
                AnalyzeMgr.getSingleton().LogEvent("video_reward",map);
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {

            }
        };

        // The ad is shown in AdMgr.showAdActivity rather than in the context it was loaded with.
        rewardedAd.show(AdMgr.showAdActivity,callback);

        // These fields are set once the show call returns, not when the ad actually opens.
        AdMgr.causeAdLeavingApplication=true;
        AdMgr.lastPlayTime=new Date();

        AnalyzeMgr.getSingleton().LogEvent("ad_show",map);

    }


    /**
     * AdMobMgr forwards activity lifecycle events here, but this proxy takes no action on them.
     */
    public void onResume(Context context)
    {
    }

    public void onPause(Context context)
    {

    }

    public void onDestroy(Context context)
    {

    }

}
