/*
 * Adds onCallBack, which POST handling calls for error code "510".
 */
package com.elvitro.compass.http;

public interface HttpCallListener extends HttpRequestListener {
    void onCallBack(String message);
}
