/*
 * Result of an HttpCommon or HttpVip call: the parsed object, or a message.
 */
package com.yc.basis.http;

public interface BaseHttpListener {
    void success(Object object);

    void error(String error);
}
