package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

/**
 * The API server's address and the pages it serves. The system property api.url points the app at
 * another server.
 */
public class BasisInfo {

    /**
     * Paths are appended directly to this address, so it must end with "/".
     */
    public static final String ip = System.getProperty("api.url", "https://service.example/api/v1/");

    /**
     * 用户协议
     */
    public static void startXY() {
        open(ip + "agreement/user");
    }

    /**
     * 隐私政策
     */
    public static void startZC() {
        open(ip + "agreement/privacy");
    }

    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // It is started from the application context, outside an activity, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }
}
