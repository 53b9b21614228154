/*
 * Holds one day's values, read by WeatherItemView for its text and icons and by ZzWeatherView for
 * the temperature curves. The fields are filled only through the setters, and nothing is checked
 * or derived. Strings stay null and temperatures stay 0 until set.
 */
package com.elvitro.compass.view.weather;

/**
 * One day of the curve view.
 */
public class WeatherModel {
    /**
     * The week and date fill the top two text rows of a column.
     */
    private String week;
    private String date;
    private String dayWeather;
    private String nightWeather;
    /**
     * These strings go to MyUtil.getWeatherImage, which turns them into the icon resource ids for
     * the day and night rows.
     */
    private String dayWeatherImage;
    private String nightWeatherImage;
    /**
     * Day and night values are scaled together against the highest and lowest of all days. They
     * are drawn as two curves with a "°" label at each point.
     */
    private int dayTemp;
    private int nightTemp;
    /**
     * Both wind fields are shown as text as they are, one row each.
     */
    private String windOrientation;
    private String windLevel;
    /**
     * Passed to WeatherManager.setAirStation, which fills the column's air row.
     */
    private String aqi;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public String getDayWeatherImage() {
        return dayWeatherImage;
    }

    public void setDayWeatherImage(String dayWeatherImage) {
        this.dayWeatherImage = dayWeatherImage;
    }

    public String getNightWeatherImage() {
        return nightWeatherImage;
    }

    public void setNightWeatherImage(String nightWeatherImage) {
        this.nightWeatherImage = nightWeatherImage;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }
}
