/*
 * Sends GET and POST requests through OkGo and reports results to a listener. Parameters come from
 * getHttpParams, which hands off to ApiRequestFactory to add a time stamp and sign. Each request
 * is tagged with the context and falls back to the cache when the network fails. Bodies are parsed
 * by Gson into the config's aClass, falling back to BaseBean to read an error code and message.
 * The outcome goes out through onSuccess, onError or, for POST, onCallBack.
 */
package com.elvitro.compass.http;

import android.app.Activity;
import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elvitro.compass.bean.articles.BaseBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpAsyncTaskRequest {
    /**
     * 发起异步请求
     */
    public static void onGet(final Context context, final HttpConfig httpConfig, final HttpRequestListener httpRequestListener) {
        // 使用代理网络时不发起请求
        if (isWifiProxy(context)) {
            // The listener is not called on this path, so the caller receives neither onSuccess
            // nor onError.
            return;
        }
        // Defaults are stored back into the config, so later calls reuse them. This map bypasses
        // Builder.setMapParameter, so no appid or appsecret entries are added.
        if (httpConfig.getMapParameter() == null) {
            Map<String, Object> parameter = new HashMap<>();
            if (!TextUtils.isEmpty(httpConfig.getLocation())) {
                parameter.put("location", httpConfig.getLocation());
            }
            if (!TextUtils.isEmpty(httpConfig.getDistrict())) {
                parameter.put("district", httpConfig.getDistrict());
            }
            httpConfig.setMapParameter(parameter);
        }

        // Tagging with the context lets OkGo cancel that context's requests by tag.
        GetRequest getRequest = OkGo.get(httpConfig.getUrl()).tag(context);
        // REQUEST_FAILED_READ_CACHE serves a cached response when the network request fails.
        getRequest.params(getHttpParams(context, httpConfig)).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestGetSuccess(context, response.body(), httpConfig.getaClass(), httpRequestListener);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (httpRequestListener != null) {
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });

    }

    /**
     * 发起异步请求
     */
    public static void onPost(final Context context, final HttpConfig httpConfig, final HttpCallListener httpRequestListener) {
        // Unlike onGet there is no proxy check, and district is put even when null or empty.
        if (httpConfig.getMapParameter() == null) {
            Map<String, Object> parameter = new HashMap<>();
            if (!TextUtils.isEmpty(httpConfig.getLocation())) {
                parameter.put("location", httpConfig.getLocation());
            }
            parameter.put("district", httpConfig.getDistrict());
            httpConfig.setMapParameter(parameter);
        }
        PostRequest postRequest = OkGo.post(httpConfig.getUrl()).tag(context);
        postRequest.params(getHttpParams(context, httpConfig)).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                requestPostSuccess(context, response.body(), httpConfig.getaClass(), httpRequestListener);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (httpRequestListener != null) {
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });
    }

    /**
     * 获得请求参数
     */
    private static HttpParams getHttpParams(Context context, HttpConfig httpConfig) {
        // The context argument is not forwarded; the parameters depend only on the config.
        return ApiRequestFactory.getRequestMapParams(httpConfig);
    }

    /**
     * 只是请求接口
     */
    public static void onWeatherGet(final Context context, final HttpConfig httpConfig, final HttpRequestListener httpRequestListener) {
        // Builds no default map and makes no proxy check. With no map the params are empty,
        // unsigned and without a time stamp. The raw body string goes to onSuccess unparsed.
        GetRequest getRequest = OkGo.get(httpConfig.getUrl()).tag(context);
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).params(getHttpParams(context, httpConfig)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (httpRequestListener != null && response != null) {
                    httpRequestListener.onSuccess(response.body());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<String> response) {
                if (httpRequestListener != null) {
                    httpRequestListener.onError("网络异常，请检查网络设置");
                }
            }
        });
    }

    /**
     * 请求成功数据返回,执行回调
     */
    private static void requestGetSuccess(Context context, String json, Class<?> bClass, HttpRequestListener apiRequestListener) {
        // The full body is logged at error level before any check.
        Log.e("json", "" + json);
        if (apiRequestListener == null) {
            return;
        }
        // Results for a finishing Activity are dropped without calling the listener.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (json != null) {
            try {
                // Gson returns null for an empty body, which leads to onError; a parse exception
                // goes to the BaseBean fallback.
                Object entity = new Gson().fromJson(json, bClass);
                if (entity != null) {
                    apiRequestListener.onSuccess(entity);
                } else {
                    apiRequestListener.onError("获取数据失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parsing into BaseBean can throw as well (e.g. an HTML error page); then, as for a
                // null answer, the listener gets onError.
                BaseBean receiveMessage = null;
                try {
                    receiveMessage = new Gson().fromJson(json, BaseBean.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (receiveMessage == null) {
                    apiRequestListener.onError("获取数据失败");
                } else if (HttpApiManager.isRequestSuccess(receiveMessage.getError())) {
                    apiRequestListener.onSuccess(receiveMessage);
                } else if (HttpApiManager.isNoLogin(receiveMessage.getError())) {
                    apiRequestListener.onError(receiveMessage.getMessage());
                } else {
                    apiRequestListener.onError(receiveMessage.getMessage());
                }
            }
        } else {
            apiRequestListener.onError("获取数据失败");
        }
    }

    /**
     * 请求成功数据返回,执行回调
     */
    private static void requestPostSuccess(Context context, String json, Class<?> bClass, HttpCallListener callListener) {
        if (callListener == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        if (json != null) {
            try {
                BaseBean baseMessage = new Gson().fromJson(json, BaseBean.class);
                // For code "510" onCallBack fires first and parsing goes on, so onSuccess or
                // onError follows too. An empty body makes baseMessage null, so getError throws
                // and the catch block ends in onError.
                if (HttpApiManager.isCallBack(baseMessage.getError())) {
                    callListener.onCallBack(baseMessage.getMessage());
                }
                Object entity = new Gson().fromJson(json, bClass);
                if (entity != null) {
                    callListener.onSuccess(entity);
                } else {
                    callListener.onError("获取数据失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (json != null) {
                        // Same split as in requestGetSuccess; any exception in this fallback ends
                        // in onError.
                        BaseBean receiveMessage = new Gson().fromJson(json, BaseBean.class);
                        if (receiveMessage == null) {
                            callListener.onError("获取数据失败");
                            return;
                        }
                        if (HttpApiManager.isRequestSuccess(receiveMessage.getError())) {
                            callListener.onSuccess(receiveMessage);
                        } else if (HttpApiManager.isNoLogin(receiveMessage.getError())) {
                            callListener.onError(receiveMessage.getMessage());
                        } else {
                            callListener.onError(receiveMessage.getMessage());
                        }
                    }
                } catch (Exception ex) {
                    callListener.onError("获取数据失败");
                }
            }
        } else {
            callListener.onError("获取数据失败");
        }
    }

    private static boolean isWifiProxy(Context mContext) {
        // From API 14 the proxy is read from JVM system properties, earlier from
        // android.net.Proxy; a missing port property counts as -1.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

        String proxyAddress;
        int proxyPort;

        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");

            String portStr = System.getProperty("http.proxyPort");

            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(mContext);
            proxyPort = Proxy.getPort(mContext);
        }
        // A proxy counts as present only when a host is set and the port is not -1.
        return !TextUtils.isEmpty(proxyAddress) && !(proxyPort == -1);
    }


}
