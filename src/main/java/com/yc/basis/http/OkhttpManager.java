/*
 * Sends every API POST through one shared client and hands the outcome to the main thread. post
 * adds the bearer token when SPUtils reports a login. It reads the body on the worker thread, and
 * answer turns the text into success or failure: code "-1" when no reply came, "-2" when the text
 * does not parse, and the server's own code otherwise.
 */
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the API server, with the login token when there is one. Every reply is
 * {"code":200,"msg":...,"data":...}; the callback runs on the main thread, since callers touch
 * views.
 */
public class OkhttpManager {

    private static OkhttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created on first use; synchronized so that two threads cannot each build a client.
     */
    public static synchronized OkhttpManager getInstance() {
        if (instance == null)
            instance = new OkhttpManager();
        return instance;
    }

    public void post(String url, RequestBody body, BaseCallbackString callback) {
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (SPUtils.isLogin())
            request.header("Authorization", "Bearer " + SPUtils.getToken());
        MyLog.d("post " + url);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.failure("-1", "网络错误，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, so the read happens on the worker thread and only
                // the text goes to the main thread.
                String text = response.body().string();
                handler.post(() -> answer(text, callback));
            }
        });
    }

    private void answer(String text, BaseCallbackString callback) {
        try {
            JSONObject j = new JSONObject(text);
            String code = DataUtils.getString(j, "code");
            // The code is compared as text. getString turns a JSON number 200 into "200", so a
            // numeric code and a string code both pass.
            if (!"200".equals(code)) {
                callback.failure(code, DataUtils.getString(j, "msg"));
                return;
            }
            callback.success(DataUtils.getString(j, "data"));
        } catch (JSONException e) {
            // A JSONException thrown by success itself also lands here and is reported as "-2".
            callback.failure("-2", "数据解析错误");
        }
    }
}
