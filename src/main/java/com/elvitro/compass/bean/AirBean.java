/*
 * Serves two roles: the aqi block of the real-time answer has getters only, so nothing in this
 * class writes those fields, while title, content, state and icon have setters and describe one
 * card of the air page. The static tables are shared by every instance and pair with these fields
 * by index.
 */
package com.elvitro.compass.bean;

import com.elvitro.compass.R;

/**
 * The real-time answer's aqi block (pollutants, their levels and the advice), and one card of
 * the air page (title, content, state, icon).
 */
public class AirBean {

    /**
     * Pollutant titles, in the order the air page fills them.
     */
    public static String[] airArray = {"PM2.5", "PM10", "O3", "NO2", "SO2", "CO"};
    /**
     * Advice titles and icons: mask, going out, sport, opening windows, air purifier.
     */
    public static String[] healthArray = {"口罩", "外出", "运动", "开窗", "净化器"};
    /**
     * Parallel to healthArray: entry i is the icon for healthArray[i], so both tables must keep
     * the same five entries in the same order.
     */
    public static int[] healthIconArray = {R.drawable.ic_health_kouzhao, R.drawable.ic_health_waichu, R.drawable.ic_health_yundong,
            R.drawable.ic_health_kaichuang, R.drawable.ic_health_jinghuaqi};

    /**
     * Card fields, filled through the setters when the air page builds its cards.
     */
    private String title;
    private String content;
    private String state;
    private int icon;

    /**
     * Aqi block fields, read-only here.
     */
    private String update_time;
    /**
     * Each pollutant has a value and a matching _desc text; the six pairs follow the order of
     * airArray.
     */
    private String pm25;
    private String pm25_desc;
    private String pm10;
    private String pm10_desc;
    private String o3;
    private String o3_desc;
    private String no2;
    private String no2_desc;
    private String so2;
    private String so2_desc;
    private String co;
    private String co_desc;
    /**
     * The five advice texts follow the order of healthArray and healthIconArray.
     */
    private String kouzhao;
    private String waichu;
    private String yundong;
    private String kaichuang;
    private String jinghuaqi;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * A drawable resource id, for example an entry of healthIconArray; 0 until setIcon is called.
     */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getPm25() {
        return pm25;
    }

    public String getPm25_desc() {
        return pm25_desc;
    }

    public String getPm10() {
        return pm10;
    }

    public String getPm10_desc() {
        return pm10_desc;
    }

    public String getO3() {
        return o3;
    }

    public String getO3_desc() {
        return o3_desc;
    }

    public String getNo2() {
        return no2;
    }

    public String getNo2_desc() {
        return no2_desc;
    }

    public String getSo2() {
        return so2;
    }

    public String getSo2_desc() {
        return so2_desc;
    }

    public String getCo() {
        return co;
    }

    public String getCo_desc() {
        return co_desc;
    }

    public String getKouzhao() {
        return kouzhao;
    }

    public String getWaichu() {
        return waichu;
    }

    public String getYundong() {
        return yundong;
    }

    public String getKaichuang() {
        return kaichuang;
    }

    public String getJinghuaqi() {
        return jinghuaqi;
    }
}
