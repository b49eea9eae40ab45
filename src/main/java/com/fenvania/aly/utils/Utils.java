/*
 * Static helpers for device facts, installed packages, resource lookup and a Facebook-purchase
 * flag. The device queries feed the profile AnalyzeMgr.init builds. The resource lookups and the
 * no-argument isApkInDebug go through ActivityUtils.getMainActivity, so they need the main
 * activity to be available. isBuyFb is a process-wide flag written only through setBuyFbState.
 */
package com.fenvania.aly.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.fenvania.aly.ActivityUtils;

import os.sdk.usersource.usersourcesdk.utils.LogUtils;

public class Utils {

    /**
     * 获取AndroidID
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.System.ANDROID_ID);
    }


    /**
     * 获取分辨率
     */
    public static int[] getWindow(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Pixel size of the default display, width first; AnalyzeMgr formats it as "widthxheight".
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }


    public static String getModel() {
        Log.e("tag", Build.MODEL);
        return Build.MODEL;
    }

    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static long getCurrentTimes() {
        // Whole seconds since the epoch; integer division drops the milliseconds, so 1500 ms
        // becomes 1.
        return System.currentTimeMillis() / 1000;
    }


    /**
     * 是否debug包
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Nonzero only when the app is built debuggable; any exception reports false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";

    public static final String PACKAGE_NAME_FACEBOOK_LITE = "com.facebook.lite";

    /**
     * 判断facebook是否已经下载了
     */

    public static boolean isFacebookExist(Context context) {
        // The full app is checked first, and the lite package only when the full one is absent.
        boolean facebookExist = isAppExist(context, PACKAGE_NAME_FACEBOOK);
        if (!facebookExist) {
            facebookExist = isAppExist(context, PACKAGE_NAME_FACEBOOK_LITE);
        }
        return facebookExist;
    }


    /**
     * Held in memory only, so each new process starts at false until setBuyFbState is called.
     */
    public static boolean isBuyFb = false;

    /**
     * 设置是否购买了facebook礼包
     */

    public static void setBuyFbState(boolean state) {
        isBuyFb = state;
    }

    /**
     * 当前用户是否购买了Fb的礼包
     */
    public static boolean isBuyFbUser() {
        return isBuyFb;
    }


    /**
     * 判断该包名的App是否安装了
     */
    public static boolean isAppExist(Context context, String packageName) {
        boolean exist = false;
        // A null context or an empty name returns false without querying the package manager.
        if (context == null || TextUtils.isEmpty(packageName)) {

          return  exist;
        }
        LogUtils.i("isAppExist", "begin");

        try {
            // Any exception, including package not found, means not installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            exist = true;
        } catch (Exception e) {

        }
        LogUtils.i("isAppExist", "ended");
        return exist;
    }

    /**
     * 根据数组名获取字符串数组
     */
    public static String[] getResStringArray(String name) {
        // An unknown name yields id 0, which the Resources lookup rejects by throwing
        // Resources.NotFoundException.
        return ActivityUtils.getMainActivity().getResources().getStringArray(getIdentifier(name,"array"));
    }

    /**
     * 根据字符串名获取字符串
     */
    public static String getResString(String name) {
        return ActivityUtils.getMainActivity().getResources().getString(getIdentifier(name,"string"));
    }


    /**
     * 根据资源名获取其对应的资源ID
     *
     * @param name 资源名称
     * @return 存在时返回资源id,不存在时默认返回0
     */
    private static int getIdentifier(String name,String defType) {
        // Looks the name up in the main activity's own package, under the given type such as
        // "array" or "string".
        return ActivityUtils.getMainActivity().getResources().getIdentifier(name, defType, ActivityUtils.getMainActivity().getPackageName());
    }

    /**
     * 是否debug包
     */
    public static boolean isApkInDebug() {
        // Same check as the Context version, but against the main activity's application info.
        try {
            ApplicationInfo info = ActivityUtils.getMainActivity().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

}
