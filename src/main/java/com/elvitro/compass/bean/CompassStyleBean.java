/*
 * Describes compass dial styles and turns a heading in degrees into direction labels.
 * getCompassList builds one bean per entry of the static icons array, tagging each with a style
 * type and leaving its title unset. getCompass picks one of eight localized direction strings, and
 * get24Hour picks one of twenty-four single-character sectors, each 15 degrees wide. Both static
 * helpers compare the raw float with no normalizing, so they expect a heading in the range 0 to
 * 360.
 */
package com.elvitro.compass.bean;

import android.content.Context;

import com.elvitro.compass.R;

import java.util.ArrayList;

public class CompassStyleBean {

    /**
     * These constants are not final, so reassigning them changes the types that later
     * getCompassList calls assign.
     */
    public static int THE_COMPASS = 0;
    public static int A_COMPASS = 1;

    private String  title;
    private int icon;
    private int type;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * List order follows this array, and the index decides the type: positions 8 to 11 (comp9 to
     * comp12) become A_COMPASS.
     */
    public static  int[] icons = {R.drawable.comp1, R.drawable.comp2,R.drawable.comp3,R.drawable.comp4,
            R.drawable.comp5,R.drawable.comp6,R.drawable.comp7,R.drawable.comp8,R.drawable.comp9,R.drawable.comp10,R.drawable.comp11, R.drawable.comp12};

    /**
     * Uses only static data, and getTitle returns null on each result because no title is set.
     */
    public ArrayList<CompassStyleBean> getCompassList(){
        ArrayList<CompassStyleBean> list = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            CompassStyleBean bean = new CompassStyleBean();
            bean.setIcon(icons[i]);
            // With the twelve icons this yields eight THE_COMPASS entries (indices 0 to 7)
            // followed by four A_COMPASS entries.
            if(i>7){
                bean.setType(A_COMPASS);
            }else{
                bean.setType(THE_COMPASS);
            }
            list.add(bean);
        }
        return  list;
    }

    /**
     * Cardinal sectors span 30 degrees and intercardinal sectors span 60. An upper bound belongs
     * to its own sector, so 15 gives north and 75 gives northeast. Out-of-range values fall
     * through the first test: -30 and 400 both give north.
     */
    public static String getCompass(Context context,float x){
        if(x<=15||x>=345){//北
            return context.getResources().getString(R.string.bei);
        } else if (x > 15 && x <= 75) {//东北
            return context.getResources().getString(R.string.dongbei);
        } else if (x > 75 && x <= 105) {//东
            return context.getResources().getString(R.string.dong);
        } else if (x > 105 && x <= 165) {//东南
            return context.getResources().getString(R.string.dongnan);
        } else if (x > 165 && x <= 195) {//南
            return context.getResources().getString(R.string.nan);
        } else if (x > 195 && x <= 255) {//西南
            return context.getResources().getString(R.string.xinan);
        } else if (x > 255 && x <= 285) {//西
            return context.getResources().getString(R.string.xi);
        } else if (x > 285 && x < 345) {//西北
            return context.getResources().getString(R.string.xibei);
        }else{
            return "";
        }
    }

    // 二十四山：每山占 15 度，子山以 0 度为中心
    public static String get24Hour(float x){
        // Sector 子 wraps through 0, so negative values and values above 360 also land here. Upper
        // bounds are inclusive: 7.5 gives 子, 10 and 22.5 give 癸, and 180 gives 午.
        if(x > 352.5 || x <= 7.5){
            return "子";
        } else if (x > 7.5 && x <= 22.5) {
            return "癸";
        } else if (x > 22.5 && x <= 37.5) {
            return "丑";
        } else if (x > 37.5 && x <= 52.5) {
            return "艮";
        } else if (x > 52.5 && x <= 67.5) {
            return "寅";
        } else if (x > 67.5 && x <= 82.5) {
            return "甲";
        } else if (x > 82.5 && x <= 97.5) {
            return "卯";
        } else if (x > 97.5 && x <= 112.5) {
            return "乙";
        } else if (x > 112.5 && x <= 127.5) {
            return "辰";
        } else if (x > 127.5 && x <= 142.5) {
            return "巽";
        } else if (x > 142.5 && x <= 157.5) {
            return "巳";
        } else if (x > 157.5 && x <= 172.5) {
            return "丙";
        } else if (x > 172.5 && x <= 187.5) {
            return "午";
        } else if (x > 187.5 && x <= 202.5) {
            return "丁";
        } else if (x > 202.5 && x <= 217.5) {
            return "未";
        } else if (x > 217.5 && x <= 232.5) {
            return "坤";
        } else if (x > 232.5 && x <= 247.5) {
            return "申";
        } else if (x > 247.5 && x <= 262.5) {
            return "庚";
        } else if (x > 262.5 && x <= 277.5) {
            return "酉";
        } else if (x > 277.5 && x <= 292.5) {
            return "辛";
        } else if (x > 292.5 && x <= 307.5) {
            return "戌";
        } else if (x > 307.5 && x <= 322.5) {
            return "乾";
        } else if (x > 322.5 && x <= 337.5) {
            return "亥";
        } else if (x > 337.5 && x <= 352.5) {
            return "壬";
        }else{
            return "";
        }
    }
}
