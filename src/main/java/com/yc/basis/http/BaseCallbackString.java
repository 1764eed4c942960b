package com.yc.basis.http;

import org.json.JSONException;

/**
 * The answer of one request, on the main thread: success gets the reply's "data" as text; failure
 * gets the reply's code and message, or code "-1" when no reply came.
 */
public abstract class BaseCallbackString {

    /**
     * A JSONException thrown here reaches failure with code "-2".
     */
    public abstract void success(String t) throws JSONException;

    public abstract void failure(String code, String msg);
}
