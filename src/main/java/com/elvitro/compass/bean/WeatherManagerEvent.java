/*
 * Carries an add flag and int-keyed city names for the weather page; both fields are set only
 * through the setters, and no getters are defined here.
 */
package com.elvitro.compass.bean;

import android.util.SparseArray;

/**
 * 城市管理有变动时通知天气页重新加载
 */
public class WeatherManagerEvent {
    private boolean add;
    /**
     * Names are keyed by int in a SparseArray.
     */
    private SparseArray<String> cityNameList;

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setCityNameList(SparseArray<String> cityNameList) {
        this.cityNameList = cityNameList;
    }
}
