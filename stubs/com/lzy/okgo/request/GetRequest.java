// Replacement for OkGo's GET request (com.lzy.okgo): the parameters go in the query string.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest extends Request<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> param : params.urlParamsMap.entrySet()) {
            for (String value : param.getValue()) {
                builder.addQueryParameter(param.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
