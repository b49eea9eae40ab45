/*
 * Plain data holder for one buy-channel attribution record. Each field has a private member with
 * one getter and one setter, covering keys such as ad set, campaign, click and install times,
 * media source, advertising ID and costs. Values are kept exactly as given, with no parsing or
 * validation, and every field except is_fb is a String.
 */
package os.sdk.usersource.usersourcesdk.params;

public class BuyChannelParams  extends BaseParams{
    //    iscache - 是否是缓存的数据
    private String iscache;

    //    adset - 分组名
    private String adset;

    //    campaign - campaign名
    private String campaign;

    //    af_click_lookback - 点击回溯期
    private String af_click_lookback;

    //    click_time - 点击时间
    private String click_time;

    //    install_time - 安装时间
    private String install_time;

    //    is_first_launch - 是否是首次安装
    private String is_first_launch;

    //    media_source - 渠道id
    private String  media_source;

    //    advertising_id  - 广告ID
    private String advertising_id;

    //    cost_cents_USD - 这次点击产生的耗费，单位为美分
    private String cost_cents_USD;

    //    orig_cost - 耗费的原始币种金额
    private String orig_cost;

    //    af_status - 拉到参数时的状态
    private String af_status;

    //    是否是fb买量
    private boolean is_fb;



    public String getAdset() {
        return adset;
    }

    public String getAdvertising_id() {
        return advertising_id;
    }

    public String getAf_click_lookback() {
        return af_click_lookback;
    }

    /**
     * No conversion happens here, so the field holds whatever text was set, not the 0 or 1 codes
     * used by the listener.
     */
    public String getAf_status() {
        return af_status;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getClick_time() {
        return click_time;
    }

    /**
     * The cost is held as text, so any arithmetic needs a parse first, and a null or non-numeric
     * value must be handled by the caller.
     */
    public String getCost_cents_USD() {
        return cost_cents_USD;
    }

    public String getInstall_time() {
        return install_time;
    }

    public String getIs_first_launch() {
        return is_first_launch;
    }

    /**
     * Unlike is_fb, this cache marker is a String, so a reader must compare text rather than test
     * a boolean.
     */
    public String getIscache() {
        return iscache;
    }

    public String getMedia_source() {
        return media_source;
    }

    public String getOrig_cost() {
        return orig_cost;
    }

    /**
     * The name follows the boolean getter pattern of "is" plus the field name, which gives
     * isIs_fb.
     */
    public boolean isIs_fb() {
        return is_fb;
    }

    public void setAdset(String adset) {
        this.adset = adset;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAf_click_lookback(String af_click_lookback) {
        this.af_click_lookback = af_click_lookback;
    }

    public void setAf_status(String af_status) {
        this.af_status = af_status;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setClick_time(String click_time) {
        this.click_time = click_time;
    }

    public void setCost_cents_USD(String cost_cents_USD) {
        this.cost_cents_USD = cost_cents_USD;
    }

    public void setInstall_time(String install_time) {
        this.install_time = install_time;
    }

    /**
     * Defaults to false until set, while the String fields default to null.
     */
    public void setIs_fb(boolean is_fb) {
        this.is_fb = is_fb;
    }

    public void setIs_first_launch(String is_first_launch) {
        this.is_first_launch = is_first_launch;
    }

    /**
     * Accepts any text or null as given, without checking it.
     */
    public void setIscache(String iscache) {
        this.iscache = iscache;
    }

    public void setMedia_source(String media_source) {
        this.media_source = media_source;
    }

    public void setOrig_cost(String orig_cost) {
        this.orig_cost = orig_cost;
    }

}
