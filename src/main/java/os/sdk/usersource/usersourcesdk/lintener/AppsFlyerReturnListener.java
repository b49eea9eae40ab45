/*
 * Callbacks through which the proxy delivers attribution results: raw data or failure text,
 * organic or non-organic status, ad set, and the Facebook-buy flag.
 */
package os.sdk.usersource.usersourcesdk.lintener;

import java.util.Map;

public interface AppsFlyerReturnListener {

    void onAppsFlyerReturnSuccess(Map<String, String> data);

    void onAppsFlyerReturnFailure(String errorMessage);
    //返回0表示自然流量，1表示非自然流量
    void onAppsFlyerReturnStatus(int status);

    //获取adset信息
    void onAppsFlyerReturnAdSet(String data);
    //是否是fb买量
    void onAppsFlyerReturnIsBuyFb(boolean isBuyFb);
}
