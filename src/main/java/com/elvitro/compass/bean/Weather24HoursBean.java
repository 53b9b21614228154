/*
 * One hourly entry, used in both the real-time answer and each forecast day. It is Serializable so
 * it can travel with those beans. All fields except night arrive in the answer; aqinum has no
 * setter.
 */
package com.elvitro.compass.bean;

import java.io.Serializable;

/**
 * One hour of a forecast; night is set by the list that shows it.
 */
public class Weather24HoursBean implements Serializable {

    /**
     * The hour label as sent in the answer.
     */
    private String hours;
    private String wea;
    private String wea_img;
    private String tem;
    private String win;
    private String win_speed;
    private String aqinum;
    /**
     * false until the list marks this hour as night, so an hour the list skips is treated as
     * daytime.
     */
    private boolean night;

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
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

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public void setWin_speed(String win_speed) {
        this.win_speed = win_speed;
    }

    public String getAqinum() {
        return aqinum;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }
}
