// Replacement for OkGo's request base (com.lzy.okgo): url, tag and parameters of one call.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * No headers can be set here, unlike OkGo's requests.
 */
public abstract class Request<R extends Request<R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /** Accepted; nothing is cached. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    protected abstract okhttp3.Request build();

    public void execute(StringCallback callback) {
        OkGo.getInstance().execute(build(), callback);
    }
}
