/*
 * Carries one public boolean, isCurve, which the constructor sets first.
 */
package com.elvitro.compass.bean;

public class CurveWeaStyleEvent {

    public boolean isCurve;

    public CurveWeaStyleEvent(boolean isCurve) {

        this.isCurve = isCurve;
    }


}
