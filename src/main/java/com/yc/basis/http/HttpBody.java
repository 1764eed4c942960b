/*
 * Collects a POST's form fields; add returns this, so calls chain.
 */
package com.yc.basis.http;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * A request's form fields.
 */
public class HttpBody {

    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, String value) {
        // A null value becomes an empty string, so the field is still sent.
        builder.add(key, value == null ? "" : value);
        return this;
    }

    public RequestBody build() {
        return builder.build();
    }
}
