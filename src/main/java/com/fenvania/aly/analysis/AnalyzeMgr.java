/*
 * Gathers app analytics and forwards every event to AppsFlyer. init stores the context, builds the
 * userData device profile, starts two TimeTask timers and logs the app start and Facebook-install
 * events; it must run first, because every LogEvent overload ends in LogEvent(String, Map), which
 * passes mContext to AppsFlyerLib.trackEvent. onAppResume and onAppPause measure foreground time
 * in seconds and skip both events while AdMgr.causeAdLeavingApplication is true.
 */
package com.fenvania.aly.analysis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.utils.TimeTask;
import com.fenvania.aly.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

public class AnalyzeMgr {
    /**
     * In seconds, from Utils.getCurrentTimes; set at class load and reset by each counted resume.
     */
    private static long enterTime = Utils.getCurrentTimes();
    private TimeTask task;
    /**
     * 300000, the interval handed to TimeTask for the periodic user-profile event.
     */
    private final int delayTime = 5 * 60 * 1000;

    private static int appLiveDelayTime = 30 * 60 * 1000;//延时 30分钟
    /**
     * Sent as the live parameter: the first firing reports "0", the int default, then it is set to
     * 1, so every later firing reports "1".
     */
    private static int index;//计时器 执行的次数
    private static TimeTask appLiveTask;

    private static final String Tag = "AnalyzeMgr";

    private static Context mContext;

    /**
     * volatile makes the double-checked locking in getSingleton hand other threads a fully built
     * instance.
     */
    private static volatile AnalyzeMgr singleton;

    /**
     * Built by init before startTimer, since the user timer sends this map as is.
     */
    static Map<String, Object> userData;


    public static AnalyzeMgr getSingleton() {
        if (singleton == null) {
            synchronized (AnalyzeMgr.class) {
                if (singleton == null) {
                    singleton = new AnalyzeMgr();
                }
            }
        }
        return singleton;
    }

    private AnalyzeMgr() {

    }


    public static void init(Context context) {
        mContext = context;
        userData = new HashMap<>();
        userData.put("androidID", Utils.getAndroidId(mContext));
        int[] windows = Utils.getWindow(mContext);
        // A 1080 by 2340 display gives "1080x2340".
        String window = windows[0] + "x" + windows[1];
        userData.put("resolution", window);
        userData.put("models", Utils.getModel());
        userData.put("osVersion", Utils.getVersion());
        AnalyzeMgr.getSingleton().startTimer();

        AnalyzeMgr.getSingleton().LogEvent(EventName._App_Start);

        Map<String, String> map = new HashMap<>();
        // "0" when neither Facebook app is found, "1" otherwise.
        String result = String.valueOf(0);
        if (Utils.isFacebookExist(context)) {
            result = String.valueOf(1);
        }
        map.put("install", result);
        AnalyzeMgr.getSingleton().LogEvent(EventName._Fb_Installed, map);

        startAppLiveTimer();
    }


    private void startTimer() {
        task = new TimeTask(delayTime, new TimerTask() {
            @Override
            public void run() {
                AnalyzeMgr.getSingleton().LogEvent(EventName._User, userData);
            }
        });
        task.start();
    }


    private static void startAppLiveTimer() {
        appLiveTask = new TimeTask(appLiveDelayTime, new TimerTask() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("live", index + "");
                index = 1;
                AnalyzeMgr.getSingleton().LogEvent(EventName._App_Alive, map);
            }
        });
        appLiveTask.start();
    }

    public void LogEvent(String eventName, String str) {
        Map<String, Object> map = null;
        if (str != null) {
            // str must hold a JSON object; Gson turns its numbers into Double, so {"level":3}
            // reaches AppsFlyer as 3.0.
            map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
            }.getType());
        } else {
            Log.e(Tag, "eventName" + eventName);
        }
        LogEvent(eventName, map);
    }

    public void LogEvent(String eventName, Map map) {
        Bundle logEvent = new Bundle();
        // Each key and value is turned to text only for the logcat line; the map itself goes to
        // trackEvent unchanged, or null when absent.
        if (map != null) {
            String str = eventName + "   ";
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                str += entry.getKey() + ":" + entry.getValue() + "   ";
                logEvent.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            Log.e(Tag, str);
        } else {
            Log.e(Tag, "eventName  " + eventName);
        }
        AppsFlyerLib.getInstance().trackEvent(mContext, eventName, map);
    }

    public void LogEvent(String eventName) {
        LogEvent(eventName, (Map) null);
    }

    public static void sendData(String eventName, String str) {
        getSingleton().LogEvent(eventName, str);
    }

    public static void sendData(String eventName) {
        getSingleton().LogEvent(eventName);
    }

    public static void onAppResume() {
        if (!AdMgr.causeAdLeavingApplication) {
            enterTime = Utils.getCurrentTimes();
            getSingleton().LogEvent(EventName._App_Resume);
        }
    }

    public static void onAppPause() {
        if (!AdMgr.causeAdLeavingApplication) {
            // Both times are in seconds: enterTime 1000 and a pause at 1090 send time "90".
            long stayTime = Utils.getCurrentTimes() - enterTime;
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("time", "" + stayTime);
            AnalyzeMgr.getSingleton().LogEvent(EventName._App_Leave, paramsMap);
        }
    }

    public static void onAppQuit() {
        // task is created by startTimer inside init, so this must not run before init.
        getSingleton().task.stop();
    }


}
