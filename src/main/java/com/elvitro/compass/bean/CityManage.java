/*
 * Each instance is one row saved through LitePalSupport; its fields describe what to show, what to
 * query weather with, where the place is, and the last weather summary shown for it. lng, lat and
 * weatherType have setters but no getters here. The static locationType is not a row field and is
 * shared by every instance.
 */
package com.elvitro.compass.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 已添加的城市（LitePal 表）；type 1001 为城市，1002 为景点
 */
public class CityManage extends LitePalSupport {

    /**
     * 当前天气页的类型（1001 城市 / 1002 景点），不存库
     */
    private static int locationType;

    /**
     * No setter; the value comes from the stored row.
     */
    private long id;
    private int type;
    private String showCityName;//显示的名称
    private String cityName;//查询天气用的城市名
    private String cityCode;
    private String provinces;
    private String street;
    private String location;//"isLocation" 定位城市 / "noLocation"
    /**
     * Latitude first, then longitude, joined by a colon.
     */
    private String locationLatLng;//"lat:lng"
    private String spot;//景点名
    /**
     * Used instead of cityCode when type is 1002.
     */
    private String code;//景点 cityid
    private String lng;
    private String lat;
    /**
     * Last known weather summary kept with the row.
     */
    private String tempHigh;
    private String tempLow;
    private String weatherType;
    private String weatherImage;//wea_img

    /**
     * One value for the whole process, shared by all instances; it resets when the process
     * restarts.
     */
    public static int getLocationType() {
        return locationType;
    }

    public static void setLocationType(int locationType) {
        CityManage.locationType = locationType;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShowCityName() {
        return showCityName;
    }

    public void setShowCityName(String showCityName) {
        this.showCityName = showCityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationLatLng() {
        return locationLatLng;
    }

    public void setLocationLatLng(String locationLatLng) {
        this.locationLatLng = locationLatLng;
    }

    public String getSpot() {
        return spot;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public String getTempLow() {
        return tempLow;
    }

    public void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public String getWeatherImage() {
        return weatherImage;
    }

    public void setWeatherImage(String weatherImage) {
        this.weatherImage = weatherImage;
    }
}
