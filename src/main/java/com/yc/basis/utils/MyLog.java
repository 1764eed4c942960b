package com.yc.basis.utils;

import android.util.Log;

/**
 * The base library's log; a release build closes it at start so nothing is written.
 */
public class MyLog {

    /**
     * Open until close() is called; nothing in this class opens it again.
     */
    private static boolean open = true;

    public static void close() {
        open = false;
    }

    public static void d(String msg) {
        if (open)
            Log.d("basis", msg);
    }
}
