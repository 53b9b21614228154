/*
 * One class models both levels of a forecast answer: the outer object uses city and data, and each
 * entry of data is one day using the date, weather, temperature, wind, sun, air, hour and index
 * fields. street and selectedPosition are extra state set by the page that opens the day details.
 * It implements Serializable, and so do its nested Weather24HoursBean and WeatherLifeIndex, so an
 * answer can be serialized with its days, hours and indexes.
 */
package com.elvitro.compass.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A forecast: the whole answer (city and the days in data) and each of its days use this class.
 * Street and the selected day are set by the page that opens the day details.
 */
public class ManyWeatherDataBean implements Serializable {

    /**
     * Set on the outer answer; each day entry leaves it null unless a caller sets it.
     */
    private String city;
    private String street;
    /**
     * Index into data of the day to show; 0, the first day, until set.
     */
    private int selectedPosition;
    /**
     * The list of days; null inside each day entry.
     */
    private ArrayList<ManyWeatherDataBean> data;

    /**
     * Fields of one day.
     */
    private String date;
    private String week;
    private String wea;
    private String wea_img;
    /**
     * Day and night each have their own weather text and image, beside the whole-day wea and
     * wea_img.
     */
    private String wea_day;
    private String wea_day_img;
    private String wea_night;
    private String wea_night_img;
    private String tem1;
    private String tem2;
    private String tem_day;
    private String tem_night;
    /**
     * A list of wind texts for the day, while each hour holds a single wind string.
     */
    private List<String> win;
    private String win_day;
    private String win_night;
    private String win_speed;
    private String sunrise;
    private String sunset;
    private String air;
    private String air_level;
    private String humidity;
    private String rain;
    private String uvDescription;
    /**
     * The hours of this day, using the same bean as the real-time answer.
     */
    private ArrayList<Weather24HoursBean> hours;
    /**
     * Life indexes in the order of WeatherLifeIndex.indexTitle.
     */
    private List<WeatherLifeIndex> index;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ArrayList<ManyWeatherDataBean> getData() {
        return data;
    }

    /**
     * The date "yyyy-MM-dd".
     */
    public String getDate() {
        return date;
    }

    /**
     * The date as shown in the lists, "MM/dd".
     */
    public String getWeaDate() {
        // substring(5) drops the leading "yyyy-", and the replace turns the remaining "MM-dd" into
        // "MM/dd". A non-null date shorter than five characters throws
        // StringIndexOutOfBoundsException.
        return date == null ? null : date.substring(5).replace("-", "/");
    }

    public String getWeek() {
        return week;
    }

    public String getWea() {
        return wea;
    }

    public void setWea(String wea) {
        this.wea = wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public void setWea_img(String wea_img) {
        this.wea_img = wea_img;
    }

    public String getWea_day() {
        return wea_day;
    }

    public void setWea_day(String wea_day) {
        this.wea_day = wea_day;
    }

    public String getWea_day_img() {
        return wea_day_img;
    }

    public void setWea_day_img(String wea_day_img) {
        this.wea_day_img = wea_day_img;
    }

    public String getWea_night() {
        return wea_night;
    }

    public void setWea_night(String wea_night) {
        this.wea_night = wea_night;
    }

    public String getWea_night_img() {
        return wea_night_img;
    }

    public void setWea_night_img(String wea_night_img) {
        this.wea_night_img = wea_night_img;
    }

    public String getTem1() {
        return tem1;
    }

    public void setTem1(String tem1) {
        this.tem1 = tem1;
    }

    public String getTem2() {
        return tem2;
    }

    public void setTem2(String tem2) {
        this.tem2 = tem2;
    }

    public String getTem_day() {
        return tem_day;
    }

    public String getTem_night() {
        return tem_night;
    }

    public List<String> getWin() {
        return win;
    }

    public void setWin(List<String> win) {
        this.win = win;
    }

    public String getWin_day() {
        return win_day;
    }

    public String getWin_night() {
        return win_night;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public void setWin_speed(String win_speed) {
        this.win_speed = win_speed;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getAir() {
        return air;
    }

    public String getAir_level() {
        return air_level;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getRain() {
        return rain;
    }

    public String getUvDescription() {
        return uvDescription;
    }

    public ArrayList<Weather24HoursBean> getHours() {
        return hours;
    }

    public void setHours(ArrayList<Weather24HoursBean> hours) {
        this.hours = hours;
    }

    public List<WeatherLifeIndex> getIndex() {
        return index;
    }
}
