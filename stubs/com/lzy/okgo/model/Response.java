// Replacement for OkGo's response (com.lzy.okgo): the body of an answer.
package com.lzy.okgo.model;

/**
 * Only the body, unlike OkGo.
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
