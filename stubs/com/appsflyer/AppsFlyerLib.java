// Stand-in for the AppsFlyer attribution SDK. No attribution server is here: an event it is given
// is logged under the tag "AppsFlyer" as "name {params}", and once tracking starts the conversion
// listener gets, later on the main looper, the conversion data that a test's own call to
// setConversionData handed in, else a failure.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private Map<String, String> conversionData;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.i("AppsFlyer", "init " + devKey);
        listener = conversionListener;
        return this;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener conversionListener) {
        listener = conversionListener;
    }

    public void setConversionData(Map<String, String> data) {
        conversionData = data;
    }

    public void startTracking(Application application) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (conversionData != null) {
                listener.onInstallConversionDataLoaded(conversionData);
            } else {
                listener.onInstallConversionFailure("no attribution server answered");
            }
        });
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }
}
