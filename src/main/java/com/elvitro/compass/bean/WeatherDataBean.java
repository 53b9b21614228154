/*
 * Holds the real-time answer: single values for current conditions and today's range, a nested
 * warning list, the next hours as Weather24HoursBean entries, and the aqi block as an AirBean.
 * Only wea, wea_img, tem, sunrise and sunset have setters, so only those can be changed after
 * parsing. Unlike the forecast beans it is not Serializable.
 */
package com.elvitro.compass.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-time weather of one city: the conditions now, today's range, the next 24 hours, the air
 * and the warnings in force.
 */
public class WeatherDataBean {

    private String city;
    private String update_time;
    private String wea;
    private String wea_img;
    private String tem;
    private String tem1;
    private String tem2;
    private String win;
    private String win_speed;
    private String humidity;
    private String visibility;
    private String pressure;
    private String air;
    private String air_tips;
    private String sunrise;
    private String sunset;
    /**
     * Stays null if the answer carries no alarm list.
     */
    private List<AlarmBean> alarm;
    /**
     * Same entry type as a forecast day's hours.
     */
    private ArrayList<Weather24HoursBean> hours;
    /**
     * Only the aqi fields of the AirBean are filled here; its card fields stay unset.
     */
    private AirBean aqi;

    /**
     * The unit after every temperature.
     */
    public static String getTemSymbol() {
        // A shared constant, not read from the answer, so every temperature shows the same unit.
        return "℃";
    }

    public String getCity() {
        return city;
    }

    public String getUpdate_time() {
        return update_time;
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

    public String getTem() {
        return tem;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }

    public String getTem1() {
        return tem1;
    }

    public String getTem2() {
        return tem2;
    }

    public String getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getPressure() {
        return pressure;
    }

    public String getAir() {
        return air;
    }

    public String getAir_tips() {
        return air_tips;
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

    public List<AlarmBean> getAlarm() {
        return alarm;
    }

    public ArrayList<Weather24HoursBean> getHours() {
        return hours;
    }

    public AirBean getAqi() {
        return aqi;
    }

    /**
     * A weather warning: its type, colour level and text.
     */
    public static class AlarmBean {
        /**
         * Read-only fields, filled when the answer is parsed.
         */
        private String alarm_type;
        private String alarm_level;
        private String alarm_content;

        public String getAlarm_type() {
            return alarm_type;
        }

        public String getAlarm_level() {
            return alarm_level;
        }

        public String getAlarm_content() {
            return alarm_content;
        }
    }
}
