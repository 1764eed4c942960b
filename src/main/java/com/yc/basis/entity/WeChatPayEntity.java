package com.yc.basis.entity;

/**
 * The fields of a WeChat pay request, as the server signs them for an order.
 */
public class WeChatPayEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    /**
     * "package" is a Java keyword, so the field is named packageValue.
     */
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
