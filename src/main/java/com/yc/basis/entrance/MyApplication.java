package com.yc.basis.entrance;

import android.app.Application;

/**
 * Keeps the app's Application for the base library's helpers (Toaster, SPUtils, DrawableUtil and
 * the rest), which have no context of their own.
 */
public class MyApplication {

    public static Application context;

    public static void init(Application application) {
        // Call this before any helper runs; context stays null until then.
        context = application;
    }
}
