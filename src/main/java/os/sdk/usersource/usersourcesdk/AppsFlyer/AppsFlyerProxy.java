/*
 * Wraps the AppsFlyer SDK and turns its install-conversion callbacks into calls on one
 * AppsFlyerReturnListener. preInit initializes the SDK, starts tracking and registers
 * conversionDataListener. On data or failure, getCacheData runs first: if BuyChannelCache holds a
 * saved map, that map is replayed as a non-organic success and isGetCache blocks later reports
 * from fresh data. Otherwise getNewData reports status, ad set and the Facebook-buy flag from the
 * fresh map, and it saves non-organic maps for later launches. Either path then reports isBuyFb
 * and tracks an event named from gameName plus "_af_succ" or "_af_fail".
 */
package os.sdk.usersource.usersourcesdk.AppsFlyer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import os.sdk.usersource.usersourcesdk.lintener.AppsFlyerReturnListener;
import os.sdk.usersource.usersourcesdk.params.AppsFlyerReturnParams;
import os.sdk.usersource.usersourcesdk.utils.LogUtils;
import os.sdk.usersource.usersourcesdk.utils.BuyChannelCache;
import os.sdk.usersource.usersourcesdk.utils.MapFormatter;

public class AppsFlyerProxy {
    private static final String TAG = "AppsFlyerProxy";
    /**
     * Set once by the first getsInstance call; the context and listener from that call remain for
     * the life of the process.
     */
    private static AppsFlyerProxy sInstance;
    private Context mContext;
    private AppsFlyerReturnListener returnListener;
    /**
     * Becomes true when a cached map has been replayed; every later report from fresh data checks
     * it so the listener does not hear two results.
     */
    private boolean isGetCache = false;
    /**
     * preInit replaces this with its mGameName, which prefixes each tracked event name, e.g. "War"
     * gives "War_af_succ".
     */
    private String gameName = "quizmania";
    /**
     * Only ever set to true here, so once set it stays true for this instance.
     */
    private boolean isBuyFb = false;

    private AppsFlyerProxy(Context c, AppsFlyerReturnListener listener) {
        mContext = c;
        returnListener = listener;
    }

    private AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            // A null map returns before anything is reported, so the listener gets no status, no
            // flag and no success call.
            if (conversionData == null) {
                return;
            }

            // The cache is read first so isGetCache is already decided when getNewData chooses
            // whether to report fresh values.
            getCacheData();
            getNewData(conversionData);

            // This runs after both the cache and the fresh map have had a chance to set the flag.
            returnListener.onAppsFlyerReturnIsBuyFb(isBuyFb);

            String conversionDataStr = MapFormatter.format(conversionData);
            Map eventValue = new HashMap();
            eventValue.put("af_success", conversionDataStr);
            LogUtils.d(TAG,"af_succ------>"+gameName+AppsFlyerReturnParams.af_succ);
            AppsFlyerLib.getInstance().trackEvent(mContext, gameName+AppsFlyerReturnParams.af_succ, eventValue);
            // When a cache exists, the listener has already received the cached map from
            // getCacheData and never sees the fresh one.
            if(isGetCache == false){
                returnListener.onAppsFlyerReturnSuccess(conversionData);
            }
        }

        @Override
        public void onInstallConversionFailure(String errorMessage) {
            // The failure path also replays the cache, so with a saved map the listener gets a
            // success with cached data instead of a failure.
            getCacheData();
            returnListener.onAppsFlyerReturnIsBuyFb(isBuyFb);
            Map eventValue = new HashMap();
            eventValue.put("af_fail", errorMessage);
            LogUtils.d(TAG,"gameName--fail------>"+gameName + AppsFlyerReturnParams.af_fail);
            AppsFlyerLib.getInstance().trackEvent(mContext, gameName + AppsFlyerReturnParams.af_fail, eventValue);
            if(isGetCache == false){
                returnListener.onAppsFlyerReturnFailure(errorMessage);
            }
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
        }
    };

    /**
     * Requires mContext to be set, which the constructor and preInit do. A cached map is always
     * reported as non-organic because this class saves maps only from the non-organic branch of
     * getNewData.
     */
    private void getCacheData(){
        //拿到缓存数据
        if(BuyChannelCache.isCacheFlagSet(mContext)){
            Map<String, String> cacheData = BuyChannelCache.loadBuyChannelMap(mContext);
            isGetCache = true;
            returnListener.onAppsFlyerReturnSuccess(cacheData);
            returnListener.onAppsFlyerReturnStatus(AppsFlyerReturnParams.int_af_status_Non_organic);
            for(String key:cacheData.keySet()){
                LogUtils.d("AppsFlyerProxy","Cache cacheData.toString()--->"+key+
                        "-----cacheData.gettoString()--->"+cacheData.get(key));

                if(key.equals(AppsFlyerReturnParams.adset) && cacheData.get(key)!= null
                        && !TextUtils.isEmpty(cacheData.get(key)) ){
                    returnListener.onAppsFlyerReturnAdSet(cacheData.get(key));
                }
                // A key counts as a Facebook buy when media_source contains "Facebook"
                // (case-sensitive, so "Facebook Ads" matches) or when is_fb equals "true".
                if((key.equals(AppsFlyerReturnParams.media_source)&&cacheData.get(key).indexOf("Facebook")!=-1)||
                        (key.equals(AppsFlyerReturnParams.is_fb)&& cacheData.get(key).equals("true"))){
                    if(cacheData.get(key)!= null
                            && !TextUtils.isEmpty(cacheData.get(key)) ){
                        LogUtils.d("AppsFlyerProxy","Cache! isBuyFb--key-->"+key+
                                "-----isBuyFb--value--->"+cacheData.get(key));
                        isBuyFb = true;
                    }
                }
            }
        }else{
            isGetCache = false;  //  取不到真实缓存
        }
    }


    /**
     * Status is reported only for the exact values "Organic" (0) and "Non-organic" (1); any other
     * af_status value produces no status callback.
     */
    private void getNewData(Map<String, String> conversionData){
        for (String attrName : conversionData.keySet()) {
            LogUtils.d(TAG,"attrName--->"+AppsFlyerReturnParams.str_af_status+"--conversionData-->" + conversionData.get(attrName));
            if(attrName.equals(AppsFlyerReturnParams.str_af_status) && conversionData.get(attrName).equals(AppsFlyerReturnParams.str_af_status_organic)){
                if(!isGetCache){
                    returnListener.onAppsFlyerReturnStatus(AppsFlyerReturnParams.int_af_status_organic);
                }
            }else if(attrName.equals(AppsFlyerReturnParams.str_af_status) && conversionData.get(attrName).equals(AppsFlyerReturnParams.str_af_status_Non_organic)){
                if(!isGetCache){
                    returnListener.onAppsFlyerReturnStatus(AppsFlyerReturnParams.int_af_status_Non_organic);
                }
                // The map is saved whenever fresh data is non-organic, even when a cache was
                // already replayed, so the stored map is replaced with the latest one.
                boolean isPutHashMapData = BuyChannelCache.saveBuyChannelMap(conversionData,mContext);
                LogUtils.d(TAG,"Cache onInstallConversionDataLoaded: isPutHashMapData--->"+ isPutHashMapData);
            }
            if(attrName.equals(AppsFlyerReturnParams.adset) && isGetCache == false && conversionData.get(attrName)!= null
                    && !TextUtils.isEmpty(conversionData.get(attrName)) ){
                returnListener.onAppsFlyerReturnAdSet(conversionData.get(attrName));
            }
            // With a cache present, the flag comes only from the cached map; fresh Facebook keys
            // are ignored.
            if((attrName.equals(AppsFlyerReturnParams.media_source)&&conversionData.get(attrName).indexOf("Facebook")!=-1)||(attrName.equals(AppsFlyerReturnParams.is_fb)&&conversionData.get(attrName).equals("true"))){
                if(isGetCache == false){
                    LogUtils.d(TAG,"isBuyFb--key-->"+attrName+"-----isBuyFb--value--->"+conversionData.get(attrName));
                    isBuyFb = true;
                }
            }
        }
    }
    /**
     * Later calls return the existing instance and ignore their arguments, including a different
     * listener.
     */
    public static AppsFlyerProxy getsInstance(Context c,AppsFlyerReturnListener listener) {
        if (sInstance == null) {
            synchronized (AppsFlyerProxy.class) {
                sInstance = new AppsFlyerProxy(c,listener);
            }
        }
        return sInstance;
    }
    /**
     * mContext is replaced by the application context here. The SDK is initialized with the
     * listener before tracking starts, and the same listener is registered again afterwards.
     */
    public void preInit(Application application, String appKey,String mGameName) {
        mContext = application.getApplicationContext();
        gameName = mGameName;
        AppsFlyerLib.getInstance().init(appKey,conversionDataListener,application);
        AppsFlyerLib.getInstance().startTracking(application);
        // register for conversion listener
        AppsFlyerLib.getInstance().registerConversionListener(mContext, conversionDataListener);
    }
}
