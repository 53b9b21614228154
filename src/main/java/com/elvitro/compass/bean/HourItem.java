/*
 * Public mutable holder for one hour's point, temperature, wind value, time and wind box
 * rectangle; res starts at -1.
 */
package com.elvitro.compass.bean;

import android.graphics.Point;
import android.graphics.Rect;

public class HourItem {
    public Point tempPoint;
    public int temperature;
    public double windy;
    public String time;
    public Rect windyBoxRect;
    public int res=-1;

}
