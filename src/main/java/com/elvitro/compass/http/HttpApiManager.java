/*
 * Holds the server's error-code strings, checks over them and the base addresses of the weather
 * endpoints. The endpoint fields are not final, so other code may reassign them.
 */
package com.elvitro.compass.http;

public class HttpApiManager {
    /**
     * 服务器返回的错误代码 0 表示数据返回正确
     */
    public static final String SUCCESS = "0";

    /**
     * 服务器返回的错误代码 1 表示数据返回失败
     */
    public static final String FAIL = "1";

    /**
     * 客户端类型
     */
    public static final String CLIENT = "app";

    /**
     * 非法用户,重新登录
     */
    public static final String IS_NO_LOGIN= "403";

    /**
     * 执行回调
     */
    public static final String BACK_DATA_FAIL = "510";

    /**
     * 提交城市添加失败
     */
    public static final String ADD_CITY_FAIL = "506";


    /**
     * 请求是否返回成功
     */
    public static boolean isRequestSuccess(String error) {
        // Code "510" also counts as success here, so isCallBack is needed to tell it apart. With
        // the constant on the left, a null code is false in all three checks.
        return SUCCESS.equals(error) || isCallBack(error);
    }

    /**
     * 执行是否回调
     */
    public static boolean isCallBack(String error) {
        return BACK_DATA_FAIL.equals(error);
    }

    /**
     * 非法用户,重新修改登录用户
     */
    public static boolean isNoLogin(String error) {
        return IS_NO_LOGIN.equals(error);
    }

    /**
     * 天气服务接口
     */
    public static String TQ_REAL_TIME_API = "https://v1.yiketianqi.com/api";
    public static String TQ_SCENIC_SPOT_API = "https://spot.yiketianqi.com/";
    public static String TQ_MANY_DAYS_API = "https://v1.yiketianqi.com/api";
    public static String TQ_CALENDAR_API = "http://apia.yikeapi.com/wannianli/";


}
