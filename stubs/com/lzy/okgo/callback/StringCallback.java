// Replacement for OkGo's string callback (com.lzy.okgo): called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * No onStart, unlike OkGo.
 */
public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    /** No connection or a non-2xx answer; the body is null. */
    public void onError(Response<String> response) {
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }
}
