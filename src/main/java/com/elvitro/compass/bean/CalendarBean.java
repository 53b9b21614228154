package com.elvitro.compass.bean;

/**
 * Almanac answer for one date: what the day is good for (yi) and what to avoid (ji).
 */
public class CalendarBean {

    /**
     * Getters only; each field stays null if the answer has no such field.
     */
    private String yi;
    private String ji;

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }
}
