/*
 * Starts attribution tracking when the app process starts, then sets up analytics and logs a
 * Facebook app event. The AppsFlyer proxy receives a listener and the game name "War". Its
 * callbacks do different things: success and ad-set data are only logged, and the Facebook-buy
 * flag is stored through Utils. A status result is passed to AppActivity, logged as an
 * "af_channel" event and sent to the JavaScript side through initFinish. A failure sends -99
 * through the same initFinish path.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import os.sdk.usersource.usersourcesdk.AppsFlyer.AppsFlyerProxy;
import os.sdk.usersource.usersourcesdk.lintener.AppsFlyerReturnListener;

public class MyApplication extends Application {
    private static final String TAG = "AFApplication";
    private static String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    public static MyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        // getsInstance keeps only the listener from its first call, and preInit then starts
        // tracking, so these callbacks can fire at any point after this statement; each one that
        // needs the game checks AppActivity.app itself.
        AppsFlyerProxy.getsInstance(this, new AppsFlyerReturnListener() {
            //流量数据返回成功
            @Override
            public void onAppsFlyerReturnSuccess(Map<String, String> conversionData) {
                Log.d(TAG, "onAppsFlyerReturnSuccess success");
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG, "onInstallConversionDataLoaded: " + attrName + " = " + conversionData.get(attrName));
                }

            }

            //流量数据返回失败
            @Override
            public void onAppsFlyerReturnFailure(String errorMessage) {
                // -99 differs from the 0 and 1 values that onAppsFlyerReturnStatus passes, so the
                // script listener receives a distinct code when conversion data could not be
                // fetched.
                initFinish(-99);
                Log.d(TAG, "onInstallConversionDataLoaded error getting conversion data: " + errorMessage);
            }

            //返回0表示自然流量，1表示非自然流量,
            @Override
            public void onAppsFlyerReturnStatus(int status) {
                if (AppActivity.app != null) {
                    if (Utils.isApkInDebug(getApplicationContext())) {
                        AppActivity.app.onAppsFlyerReturnStatus(status);
                    } else {
                        AppActivity.app.onAppsFlyerReturnStatus(status);
                    }

                    // The status goes out as text, so status 1 becomes af_status "1" in the
                    // "af_channel" event.
                    HashMap<String, String> eventvalue = new HashMap<>();
                    eventvalue.put("af_status", status + "");
                    AnalyzeMgr.getSingleton().LogEvent("af_channel", eventvalue);

                    // This is reached only when AppActivity.app is set, so a status that arrives
                    // with no activity is neither logged as an event nor sent to the script side.
                    initFinish(status);

                }

            }

            //获取adset信息
            @Override
            public void onAppsFlyerReturnAdSet(String adset) {
                Log.d(TAG, "onAppsFlyerReturnAdSet data: " + adset);
            }

            @Override
            public void onAppsFlyerReturnIsBuyFb(boolean isBuyFb) {
                // The proxy calls this on both the success and failure paths, before the success
                // or failure callback, so the stored flag is set first.
                Utils.setBuyFbState(isBuyFb);
                Log.d(TAG, "onAppsFlyerReturnIsBuyFb data: " + isBuyFb);
            }
        }).preInit((Application) getApplicationContext(), AF_DEV_KEY, "War");

        // Set after preInit; the attribution callbacks call initFinish on this instance, not on app.
        MyApplication.app = this;
        AnalyzeMgr.init(this);
        facebookEnterGameRequestEvent();
    }

    /**
     * Runs on the GL thread because the Cocos JS engine is only safe to call from that thread;
     * before AppActivity exists there is no engine, and the result is dropped, as the status
     * callback drops it.
     */
    public void initFinish(int content){
        if (AppActivity.app == null) {
            return;
        }
        AppActivity.app.runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.Platform.initFinishListener("+content+")");
                    }
                }
        );
    }

    // 事件上传
    public void facebookEnterGameRequestEvent()
    {
        // onCreate runs once per process, so "EnterGame" is logged once for each process start,
        // not once per screen.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("EnterGame");
    }
}
