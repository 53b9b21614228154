// Replacement for the OkGo HTTP library (com.lzy.okgo): hands each request to the OkHttp client it
// is given and calls back on the main thread. No cache.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient okHttpClient;
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * The Application is not kept here; OkGo itself stores it.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /** Accepted; nothing is cached. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** A request that fails to connect is sent again up to this many times. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** Sends the request; the callback gets onSuccess (2xx) or onError, then onFinish, on the main thread. */
    public void execute(okhttp3.Request request, StringCallback callback) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        Handler main = new Handler(Looper.getMainLooper());
        okHttpClient.newCall(request).enqueue(new Callback() {
            private int tries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (tries++ < retryCount && !call.isCanceled()) {
                    call.clone().enqueue(this);
                } else {
                    main.post(() -> finish(callback, false, null));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    String body = r.body().string();
                    main.post(() -> finish(callback, r.isSuccessful(), body));
                } catch (IOException e) {
                    main.post(() -> finish(callback, false, null));
                }
            }
        });
    }

    private static void finish(StringCallback callback, boolean success, String body) {
        if (success) {
            callback.onSuccess(new Response<>(body));
        } else {
            callback.onError(new Response<>(null));
        }
        callback.onFinish();
    }
}
