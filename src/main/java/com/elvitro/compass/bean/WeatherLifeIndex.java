package com.elvitro.compass.bean;

import com.elvitro.compass.R;

import java.io.Serializable;

/**
 * One life index of a forecast day. The server sends the indexes in the order of indexTitle,
 * and the grid shows indexIcon and indexTitle by position.
 */
public class WeatherLifeIndex implements Serializable {

    /**
     * Parallel to indexTitle, six entries each; a new index must be added to both at the same
     * position.
     */
    public static int[] indexIcon = {R.drawable.ic_index_ziwaixian, R.drawable.ic_index_yundong, R.drawable.ic_index_chuanyi,
            R.drawable.ic_index_xiche, R.drawable.ic_index_ganmao, R.drawable.ic_index_liangshai};
    public static String[] indexTitle = {"紫外线", "运动", "穿衣", "洗车", "感冒", "晾晒"};

    /**
     * Getters only; the values stay as received.
     */
    private String title;
    private String level;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }
}
