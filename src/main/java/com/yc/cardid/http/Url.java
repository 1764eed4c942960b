/*
 * Builds endpoint URLs by appending paths to a base that is read once, at class load, from the
 * api.url system property.
 */
package com.yc.cardid.http;

public class Url {
    protected static final String ip = System.getProperty("api.url", "https://service.example/api/v1/");

    /**
     * 发送验证码
     */
    public static final String sms = ip + "sms";

    /**
     * 登录
     */
    public static final String mobileLogin = ip + "mobile-login";

}
