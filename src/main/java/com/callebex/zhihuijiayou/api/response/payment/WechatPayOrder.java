package com.callebex.zhihuijiayou.api.response.payment;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters for one order (served by the pay-order URL), copied into the
 * WeChat PayReq; a null appId means there is no order.
 */
public class WechatPayOrder {
    /**
     * Every value stays a string, timeStamp included, and is copied into PayReq without parsing. A
     * null appId signals that there is no order.
     */
    @SerializedName(value = "appId")
    public String appId;

    @SerializedName(value = "partnerId")
    public String partnerId;

    @SerializedName(value = "prepayId")
    public String prepayId;

    @SerializedName(value = "nonceStr")
    public String nonceStr;

    @SerializedName(value = "timeStamp")
    public String timeStamp;

    @SerializedName(value = "packageValue")
    public String packageValue;

    @SerializedName(value = "sign")
    public String sign;
}
