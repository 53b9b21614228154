/*
 * One class covers several JSON shapes: a city or district row, a spot, the wrapper lists that
 * hold them, and UI flags for the city pages. Fields missing from a given source stay null or at
 * their defaults. getTarget hands cityZh to the pinyin index of the base class, and getCityText
 * and getSearchText build text with font tags. The static step is one value shared by all
 * instances.
 */
package com.elvitro.compass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市：assets/city.json 中的一行（城市/区县）、景点（hotSpot.json 与景点接口）、它们的外层 JSON，
 * 以及天气页标题事件。
 */
public class CityBean extends BaseIndexPinyinBean implements Serializable {

    /**
     * 选择城市时已进入的层级
     */
    public static int step;

    // city.json
    private String id;
    /**
     * Fields read from a city.json row.
     */
    private String cityEn;
    private String cityZh;
    private String provinceEn;
    private String provinceZh;
    private String leaderEn;
    private String leaderZh;
    /**
     * Coordinates are kept as strings; city rows use lat and lon, spots use lng.
     */
    private String lat;
    private String lon;

    // 景点
    private String spot;
    /**
     * Fields of a spot entry.
     */
    private String city;
    private String province;
    private String lng;
    private String code;

    // 外层 JSON
    private List<CityBean> spotData;
    /**
     * The wrapper JSON fills these lists; they stay null on the rows themselves.
     */
    private List<CityBean> list;

    /**
     * 1002 marks a spot, and getSearchText shows its spot name and its city.
     */
    private int type;
    private boolean add;
    private boolean selectedCity;
    /**
     * Starts at 2 for every new instance until setStepCount changes it.
     */
    private int stepCount = 2;
    private boolean location;

    @Override
    public String getTarget() {
        return cityZh;
    }

    public String getCityText() {
        // With cityZh "A", leaderZh "B" and provinceZh "C" this gives "A <font color='#999999'>B
        // C</font>"; a null field shows as the text "null" under Java string concatenation.
        return cityZh + " <font color='#999999'>" + leaderZh + " " + provinceZh + "</font>";
    }

    public String getSearchText() {
        // a spot from the spot search shows its name, then its city and province
        String name = type == 1002 ? spot : cityZh;
        // Any type other than 1002, including the default 0, takes the city branch: the city name,
        // then its leader and province.
        String place = type == 1002 ? cityZh : leaderZh;
        return "<font color='#1E88E5'>" + name + "</font> <font color='#999999'>" + place + " " + provinceZh + "</font>";
    }

    public String getId() {
        return id;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCityZh() {
        return cityZh;
    }

    public void setCityZh(String cityZh) {
        this.cityZh = cityZh;
    }

    public String getProvinceEn() {
        return provinceEn;
    }

    public String getProvinceZh() {
        return provinceZh;
    }

    public void setProvinceZh(String provinceZh) {
        this.provinceZh = provinceZh;
    }

    public String getLeaderEn() {
        return leaderEn;
    }

    public String getLeaderZh() {
        return leaderZh;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getSpot() {
        return spot;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getLng() {
        return lng;
    }

    public String getCode() {
        return code;
    }

    public List<CityBean> getSpotData() {
        return spotData;
    }

    public List<CityBean> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(boolean selectedCity) {
        this.selectedCity = selectedCity;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }
}
