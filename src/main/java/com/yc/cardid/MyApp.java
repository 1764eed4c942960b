/*
 * Application entry point that keeps a static reference to itself, initializes the shared base
 * library, then turns logging off.
 */
package com.yc.cardid;

import android.app.Application;
import android.content.Context;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;

public class MyApp extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MyApplication.init(this);
        MyLog.close();

    }
}
