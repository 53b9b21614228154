/*
 * Carries one request's settings: address, target bean class, parameter map, signing flag,
 * location, district, callback data, and file and display values. Values are set through the
 * nested Builder, whose build() copies them into a new instance. HttpAsyncTaskRequest and
 * ApiRequestFactory then read the config and may write to its map. The map is shared by reference,
 * so the caller, the builder and the config all see the same entries.
 */
package com.elvitro.compass.http;

import java.util.Map;

/**
 * 网络请求配置
 */
public class HttpConfig {

    /**
     * 请求url
     */
    private String url;

    /**
     * bean的class类
     */
    private Class<?> aClass;

    /**
     * 是否显示进度
     */
    private boolean isShowDialog;

    /**
     * 显示加载的提示信息
     */
    private String showMessage;

    /**
     * 文件地址
     */
    private String filePath;

    /**
     * 参数
     */
    private Map<String, Object> mapParameter;

    /**
     * 是否签名
     */
    private boolean isSign;

    /**
     * 下载的地址
     */
    private String downloadUrl;

    /**
     * 文件的名字包括后缀名
     */
    private String fileName;

    /**
     * 地址
     */
    private String location;

    /**
     * 地区信息
     */
    private String district;

    /**
     * 回调参数
     */
    private String backdata;



    /**
     * Read by sortParams, which adds it only when non-empty and after the sign is computed, so it
     * is never signed.
     */
    public String getBackdata() {
        return backdata;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * location and district are used by HttpAsyncTaskRequest only to build a default map when none
     * was set.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Read only by the Context overload of getRequestMapParams; the HttpParams overload used by
     * HttpAsyncTaskRequest signs whether or not this is set.
     */
    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Target type for Gson when HttpAsyncTaskRequest parses a response.
     */
    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    /**
     * Setters return the builder for chaining; the no-argument constructor leaves every field null
     * or false.
     */
    public static class Builder {
        /**
         * 请求url
         */
        private String url;

        /**
         * bean的class类
         */
        private Class<?> aClass;

        /**
         * 是否显示进度
         */
        private boolean isShowDialog;

        /**
         * 显示加载的提示信息
         */
        private String showMessage;

        /**
         * 参数
         */
        private Map<String, Object> mapParameter;

        /**
         * 文件地址
         */
        private String filePath;

        /**
         * 是否签名
         */
        private boolean isSign;

        /**
         * 下载的地址
         */
        private String downloadUrl;

        /**
         * 文件的名字包括后缀名
         */
        private String fileName;

        private String district;

        /**
         * 地址
         */
        private String location;

        /**
         * 回调参数
         */
        private String backdata;

        public Builder setBackdata(String backdata) {
            this.backdata = backdata;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setSign(boolean sign) {
            isSign = sign;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder() {

        }

        public Builder setaClass(Class<?> aClass) {
            this.aClass = aClass;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Writes appid and appsecret into the caller's map before keeping it. A null map throws
         * NullPointerException, and an immutable map throws UnsupportedOperationException. Both
         * entries then become part of the signed string.
         */
        public Builder setMapParameter(Map<String, Object> mapParameter) {
            mapParameter.put("appid", "YOUR_APP_ID");
            mapParameter.put("appsecret", "YOUR_APP_SECRET");
            this.mapParameter = mapParameter;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            isShowDialog = showDialog;
            return this;
        }

        public Builder setShowMessage(String showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        /**
         * Each field is copied, but the map is passed on as the same object, so configs built from
         * one reused builder share one map.
         */
        public HttpConfig build() {
            HttpConfig httpConfig = new HttpConfig();
            httpConfig.setMapParameter(mapParameter);
            httpConfig.setUrl(url);
            httpConfig.setShowDialog(isShowDialog);
            httpConfig.setShowMessage(showMessage);
            httpConfig.setaClass(aClass);
            httpConfig.setFilePath(filePath);
            httpConfig.setDownloadUrl(downloadUrl);
            httpConfig.setSign(isSign);
            httpConfig.setFileName(fileName);
            httpConfig.setLocation(location);
            httpConfig.setDistrict(district);
            httpConfig.setBackdata(backdata);
            return httpConfig;
        }

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the live map; ApiRequestFactory writes "time" into it on each HttpParams build.
     */
    public Map<String, Object> getMapParameter() {
        return mapParameter;
    }

    /**
     * Maps set here skip the appid and appsecret entries that the Builder adds.
     */
    public void setMapParameter(Map<String, Object> mapParameter) {
        this.mapParameter = mapParameter;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}
