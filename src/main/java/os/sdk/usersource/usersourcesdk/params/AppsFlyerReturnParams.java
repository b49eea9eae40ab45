package os.sdk.usersource.usersourcesdk.params;

public class AppsFlyerReturnParams {
    /**
     * These ints are the values passed to onAppsFlyerReturnStatus.
     */
    public static final int int_af_status_organic = 0;//af_status--0 固定值 –表示自然流量
    public static final int int_af_status_Non_organic = 1;//af_status--1 固定值 –表示非自然流量
    public static final int int_af_status_takeNull = -1;//af_status--1 固定值 –表示取不到

    public static final String SP_FILENAME = "af_sp";

    /*return     success or failure*/
    public static final String af_succ = "_af_succ";
    public static final String af_fail = "_af_fail";
    public static final String str_af_status = "af_status";
    /**
     * Matched exactly and case-sensitively against the af_status value in conversion data.
     */
    public static final String str_af_status_organic = "Organic";//af_status--0 固定值 –表示自然流量
    public static final String str_af_status_Non_organic = "Non-organic";//af_status--1 固定值 –表示非自然流量

    /**
     * Keys looked up in the conversion map and in the cached map.
     */
    public static final String adset = "adset";

    //媒体代号
    public static final String media_source = "media_source";
    //true 表示投放此广告的媒体代号是Facebook
    public static final String is_fb = "is_fb";
}
