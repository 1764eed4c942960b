package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base library's saved state: login token and user, use counters, agreement and ad switch.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    /**
     * How often the counter named key has been used.
     */
    public static int getNumber(String key) {
        // Each counter is stored under "number_" plus its key, so it shares this file with the
        // other keys; 0 until first saved.
        return sp().getInt("number_" + key, 0);
    }

    /**
     * Counts one more use of the counter named key.
     */
    public static void saveNumber(String key) {
        // Reads the current count and writes it plus one; apply writes to disk later, but the new
        // value can be read at once.
        sp().edit().putInt("number_" + key, getNumber(key) + 1).apply();
    }

    public static void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static boolean isLogin() {
        // Logged in means only that a non-empty token is saved; the saved user is not looked at.
        return !DataUtils.isEmpty(getToken());
    }

    public static void saveUser(User user) {
        JSONObject j = new JSONObject();
        try {
            j.put("name", user.name).put("photo", user.photo).put("id", user.id).put("isVip", user.isVip)
                    .put("vipId", user.vipId).put("timeText", user.timeText).put("time", user.time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user is saved even after a failed put, holding whatever fields went in before it.
        sp().edit().putString("user", j.toString()).apply();
    }

    /**
     * The saved user; an empty one when none is saved.
     */
    public static User getUser() {
        User user = new User();
        try {
            // With nothing saved "{}" is read, giving a User with only defaults: isVip false and
            // time 0.
            JSONObject j = new JSONObject(sp().getString("user", "{}"));
            user.name = DataUtils.getString(j, "name");
            user.photo = DataUtils.getString(j, "photo");
            user.id = DataUtils.getString(j, "id");
            user.isVip = j.optBoolean("isVip");
            user.vipId = DataUtils.getString(j, "vipId");
            user.timeText = DataUtils.getString(j, "timeText");
            user.time = j.optLong("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public static void saveUserId(String id) {
        sp().edit().putString("userId", id).apply();
    }

    public static boolean isVip() {
        // A saved VIP user counts only while a token is saved, so clearing the token ends VIP even
        // if the user stays saved.
        return isLogin() && getUser().isVip;
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    /**
     * The ad switch: true while a VIP has the ads turned off.
     */
    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }
}
