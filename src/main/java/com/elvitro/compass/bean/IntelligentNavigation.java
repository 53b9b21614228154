/*
 * A persistent settings record for navigation. It extends LitePalSupport and is Serializable so it
 * can be stored and passed between components. It holds two boolean compass switches plus integer
 * map options. For the scale, traffic and tilt options, the is helpers treat OPEN (0) as on and
 * any other value as off. Because new int fields default to 0, a fresh record reports all three
 * options as enabled, while the two boolean switches start false.
 */
package com.elvitro.compass.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class IntelligentNavigation extends LitePalSupport implements Serializable {

    /**
     * isX helpers only test for OPEN, so CLOSE and any other nonzero value such as 2 all read as
     * off.
     */
    public static final int OPEN = 0;//代表开
    public static final int CLOSE = 1;//代表关

    private int id;


    private boolean isOpenDirection;//方向指南针是否打开，true为打开，false为关闭
    private boolean isOpenArDirection;//ar指南针是否打开，true为打开，false为关闭
    /**
     * 0 显示缩放按钮
     * 1 不显示
     */
    private int showMapScale;//是否显示缩放按钮
    private int trafficEnabled;//是否开启地图交通模式
    private int tiltGesturesEnabled;//手势控制显示 3D 效果
    /**
     * Stored as a raw int with no helper or range check.
     */
    private int mapType;//地图类型

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isOpenDirection() {
        return isOpenDirection;
    }

    public void setOpenDirection(boolean openDirection) {
        isOpenDirection = openDirection;
    }

    public boolean isOpenArDirection() {
        return isOpenArDirection;
    }

    public void setOpenArDirection(boolean openArDirection) {
        isOpenArDirection = openArDirection;
    }

    public int getTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(int tiltGesturesEnabled) {
        this.tiltGesturesEnabled = tiltGesturesEnabled;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getShowMapScale() {
        return showMapScale;
    }

    public void setShowMapScale(int showMapScale) {
        this.showMapScale = showMapScale;
    }
    public int getTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(int trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    /**
     * Example: 0 gives true, and CLOSE (1) gives false.
     */
    public boolean isShowMapScale() {
        return showMapScale==OPEN;
    }
    public boolean isTrafficEnabled() {
        return trafficEnabled==OPEN;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled==OPEN;
    }
}
