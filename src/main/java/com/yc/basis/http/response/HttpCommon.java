/*
 * Loads the profile of the user whose token OkhttpManager sends, maps the reply onto a User, saves
 * it, and then passes it to the listener.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import org.json.JSONObject;

public class HttpCommon {

    /**
     * Fetches the logged-in user from the server and saves it in SPUtils.
     */
    public static void getUserInfo(BaseHttpListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.ip + "user-info", new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String t) throws org.json.JSONException {
                JSONObject client = new JSONObject(t);
                User user = new User();
                user.id = DataUtils.getString(client, "id");
                user.name = DataUtils.getString(client, "username");
                user.photo = DataUtils.getString(client, "avatar");
                user.isVip = DataUtils.getInt(client, "is_vip") == 1;
                // The VIP fields are read only for a member. A non-member gets empty texts and
                // time 0, so no old plan or expiry is kept.
                user.vipId = user.isVip ? DataUtils.getString(client, "level_id") : "";
                user.timeText = user.isVip ? DataUtils.getString(client, "vip_due_time_text") : "";
                // The server sends seconds, and User.time holds milliseconds; for example,
                // 1700000000 becomes 1700000000000.
                user.time = user.isVip ? DataUtils.getLong(client, "vip_due_time") * 1000 : 0;
                // The user is saved before the listener is told.
                SPUtils.saveUser(user);
                listener.success(user);
            }

            @Override
            public void failure(String code, String msg) {
                listener.error(msg);
            }
        });
    }
}
