/*
 * Receives a request's outcome: a parsed object or raw body, or an error message.
 */
package com.elvitro.compass.http;

public interface HttpRequestListener {

    /**
     * 请求成功返回数据
     */
    void onSuccess(Object message);

    void onError(String error);
}
