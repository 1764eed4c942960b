/*
 * Wraps two login-related server calls: sending an SMS code and logging in with phone and code.
 * Each posts form fields through the shared OkHttp manager and turns the string callback into
 * calls on a BaseHttpListener. A successful login also stores the token and user profile in
 * SPUtils and announces it on EventBus.
 */
package com.yc.cardid.http;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

    /**
     * 发送验证码
     *
     * @param mobile
     */
    public static void sms(String mobile, BaseHttpListener listener) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("mobile", mobile);
        OkhttpManager.getInstance().post(Url.sms, httpBody.build(), new BaseCallbackString() {
            @Override
            public void success(String t) throws JSONException {
                // The response body is ignored and the listener gets an empty string. The listener
                // is not null-checked here, so callers must pass one.
                listener.success("");
            }

            @Override
            public void failure(String code, String msg) {
                Toaster.toast(msg);
                listener.error(msg);
            }
        });
    }


    /**
     * 登录
     *
     * @param mobile
     * @param code
     * @param listener
     */
    public static void mobileLogin(String mobile, String code, BaseHttpListener listener) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("mobile", mobile);
        httpBody.add("code", code);
        OkhttpManager.getInstance().post(Url.mobileLogin, httpBody.build(), new BaseCallbackString() {
            @Override
            public void success(String t) throws JSONException {
                JSONObject j = new JSONObject(t);
                String token = DataUtils.getString(j, "access_token");
                // The token is saved before the client object is checked, so it is stored even
                // when the response carries no user data.
                SPUtils.saveToken(token);
                if (DataUtils.isObject(j, "client")) {
                    JSONObject client = j.getJSONObject("client");
                    User user = new User();
                    user.name = DataUtils.getString(client, "username");
                    user.photo = DataUtils.getString(client, "avatar");
                    user.id = DataUtils.getString(client, "id");
                    user.isVip = DataUtils.getInt(client, "is_vip") == 1;
                    if (user.isVip) {
                        //是vip
                        user.vipId = DataUtils.getString(client, "level_id");
                        user.timeText = DataUtils.getString(client, "vip_due_time_text");
                        // Server time is in seconds and is scaled to milliseconds, so 1000 becomes
                        // 1000000.
                        user.time = DataUtils.getLong(client, "vip_due_time") * 1000;
                    } else {
                        // Non-VIP users get empty or zero VIP fields, so no earlier values carry
                        // over into the saved user.
                        user.vipId = "";
                        user.timeText = "";
                        user.time = 0;
                    }

                    SPUtils.saveUser(user);
                    SPUtils.saveUserId(DataUtils.getString(client, "id"));

                    // The login event is posted only after the user is saved, and only when a
                    // client object was present.
                    EventBus.getDefault().post(new LoginEventEntity("1"));
                }

                if (listener != null)
                    listener.success(token);
            }

            @Override
            public void failure(String code, String msg) {
                Toaster.toast(msg);
                // Failure shows the server message but passes an empty string to the listener.
                if (listener != null)
                    listener.error("");
            }
        });

    }


}
