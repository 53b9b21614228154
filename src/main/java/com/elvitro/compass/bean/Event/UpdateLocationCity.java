/*
 * Wraps one CityManage reference that is replaceable through setCityManager and unchecked for
 * null. getCityManager returns whichever reference was set last.
 */
package com.elvitro.compass.bean.Event;

import com.elvitro.compass.bean.CityManage;

public class UpdateLocationCity {

    CityManage cityManager;

    public UpdateLocationCity(CityManage cityManager) {
        this.cityManager = cityManager;
    }

    public CityManage getCityManager() {

        return cityManager;
    }

    public void setCityManager(CityManage cityManager) {
        this.cityManager = cityManager;
    }
}
