/*
 * Holds the event names and parameter keys shared by the analytics callers; the string values, not
 * the constant names, are what AppsFlyer and logcat receive.
 */
package com.fenvania.aly.analysis;

public class EventName {

    public static final String _App_Start = "app_start";

    public static final String _App_Leave = "app_leave";

    public static final String _App_Resume = "app_resume";

    /**
     * The value sent is "app_live", which AnalyzeMgr's live timer uses.
     */
    public static final String _App_Alive = "app_live";

    public static final String _User = "user";

    public static final String _Ad_Show = "ad_show";

    /**
     * UnityAdMgr uses this name both for fills and for errors, telling them apart by the _Ad_Cause
     * key.
     */
    public static final String _Ad_Fill = "ad_fill";

    public static final String _Ad_Click = "ad_click";

    public static final String _Ad_Request = "ad_request";

    public static final String _Ad_AppsFlyer = "af_channel";  //(android Appsflyer数据分析)

    public static final String _Fb_Installed = "fb_install";  //判断是否安装了fb

    public static final String _adscreen_show = "adscreen_show";


    public static final String _adscreen_complete = "adscreen_complete";


    public static final String _ad_trigger_show = "ad_trigger_show";  //广告触发

    public static final String _video_reward = "video_reward";


    /**
     * Parameter keys for ad event maps; as compile-time constants they are read through the class
     * name with no instance.
     */
    public class EventAdKey {

        public static final String _Ad_Id = "ad_id";

        public static final String _Ad_Source = "ad_source";

        public static final String _Ad_Cause = "ad_cause";

    }


}
