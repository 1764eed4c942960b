/*
 * The user's profile, as HttpCommon reads it from the server and saves it with SPUtils.
 */
package com.yc.basis.entity;

public class User {
    public String name;
    public String photo;
    public String id;
    public boolean isVip;
    public String vipId;
    public String timeText;
    /**
     * VIP expiry in milliseconds.
     */
    public long time;
}
