/*
 * Has no fields or logic, so an instance carries nothing beyond its type.
 */
package com.elvitro.compass.bean;

public class CityManagerUpdateEvent {

    public CityManagerUpdateEvent() {

    }


}
