/*
 * Turns the parameter map held in an HttpConfig into request parameters, optionally signed. Both
 * public methods read the config's map. sortParams sorts the keys and joins them as key=value
 * pairs. It passes that string, with a fixed suffix, to MD5Tool.md5Decode32 and returns a new map
 * holding the result under "sign". The HttpParams overload, which HttpAsyncTaskRequest uses, first
 * writes "time" into the config's own map and then signs whatever isSign says, so each call
 * changes the config.
 */
package com.elvitro.compass.http;

import android.content.Context;
import android.text.TextUtils;

import com.elvitro.compass.util.DateUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiRequestFactory {

    /**
     * 获得api请求接口参数
     */
    public static Map<String, Object> getRequestMapParams(Context context, HttpConfig httpConfig) {
        // With no map the result is a fresh empty map. Otherwise, when isSign is false, the
        // config's own map object comes back, so changes to the result reach the config.
        if (httpConfig.getMapParameter() == null) {
            return new HashMap<>();
        }
        Map<String, Object> mapParams = httpConfig.getMapParameter();
        if (httpConfig.isSign()) {
            mapParams = sortParams(mapParams, httpConfig);
        }
        return mapParams;
    }

    /**
     * 获得api请求接口参数
     */
    public static HttpParams getRequestMapParams(HttpConfig httpConfig) {
        HttpParams mapParams = new HttpParams();
        String token = "";
        if (!TextUtils.isEmpty(token)) {
            mapParams.put("token", token);
        }
        if (httpConfig.getMapParameter() == null) {
            return mapParams;
        }
        Map<String, Object> params = httpConfig.getMapParameter();

        // Written before signing so the time stamp is part of the signed string; a second call on
        // the same config replaces the earlier value.
        params.put("time", DateUtil.getSecondTimestamp(new Date()));
        params = sortParams(params, httpConfig);
        if (!DataUtils.isMapEmpty(params)) {
            if (params.keySet() instanceof File) {
                for (String key : params.keySet()) {
                    mapParams.put(key, (File) params.get(key));
                }

            } else {
                for (String key : params.keySet()) {
                    // List values go in as repeated URL parameters under one key. Null values are
                    // dropped and all others are sent as their toString text.
                    if (params.get(key) instanceof List) {
                        mapParams.putUrlParams(key, (List<String>) params.get(key));
                    } else {
                        if (params.get(key) != null) {
                            mapParams.put(key, params.get(key).toString());
                        }
                    }

                }
            }
        }
        return mapParams;
    }

    /**
     * 按键排序并生成MD5签名
     */
    private static Map<String, Object> sortParams(Map<String, Object> params, HttpConfig httpConfig) {
        // Keys must be Strings (cast below). Sorting fixes the order of the signed string:
        // {time=100, appid=a} gives "appid=a&time=100" before the suffix. The returned HashMap
        // does not keep that order.
        Object[] key_arr = params.keySet().toArray();
        Arrays.sort(key_arr);
        Map<String, Object> hashMap = new HashMap<>();
        StringBuilder build = new StringBuilder();
        for (int i = 0; i < key_arr.length; i++) {
            String key = (String) key_arr[i];
            hashMap.put(key, params.get(key));
            if (i == 0) {
                build.append(key + "=" + params.get(key));
            } else {
                build.append("&" + key + "=" + params.get(key));
            }
        }
        String md5 = MD5Tool.md5Decode32(build.toString() + "&key=YOUR_SIGN_KEY");
        hashMap.put("sign", md5);
        // Added only when non-empty and after the sign is computed, so it is not part of the
        // signed string.
        if (!TextUtils.isEmpty(httpConfig.getBackdata())) {
            hashMap.put("backdata", httpConfig.getBackdata());
        }
        return hashMap;
    }


}
