/*
 * Describes a selectable map type and builds the option list from three parallel arrays.
 * getMapTypeList walks the arrays by index and copies the icon, name and type into a new bean each
 * time. The produced beans use only the three scalar fields, although each one still gets its own
 * initialized copies of the arrays.
 */
package com.elvitro.compass.bean;

import com.elvitro.compass.R;

import java.io.Serializable;
import java.util.ArrayList;

public class MapTypeBean implements Serializable {

    private int mapType;
    private int mapIcon;
    private String mapName;
    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
    public int getMapIcon() {
        return mapIcon;
    }

    public void setMapIcon(int mapIcon) {
        this.mapIcon = mapIcon;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }


    /**
     * Arrays are aligned by index, so index 0 pairs the normal icon, the name 标准地图 and type 1.
     */
    private int[] mapIconArray = {R.mipmap.map_mode_normal, R.mipmap.map_mode_satellite,R.mipmap.map_mode_bus};
    private String[] mapNameArray = {"标准地图", "卫星地图","公交地图"};
    /**
     * getMapTypeList indexes this with the same i as mapIconArray, so it needs at least as many
     * entries: AMap's MAP_TYPE_NORMAL, MAP_TYPE_SATELLITE and MAP_TYPE_BUS.
     */
    private int[] mapTypeArray ={1, 2, 5};
    public int[] getMapIconArray() {
        return mapIconArray;
    }

    /**
     * The icon array length bounds the list loop, so a longer replacement than mapNameArray or
     * mapTypeArray throws ArrayIndexOutOfBoundsException in getMapTypeList.
     */
    public void setMapIconArray(int[] mapIconArray) {
        this.mapIconArray = mapIconArray;
    }

    public String[] getMapNameArray() {
        return mapNameArray;
    }

    public void setMapNameArray(String[] mapNameArray) {
        this.mapNameArray = mapNameArray;
    }

    /**
     * For the default arrays this returns three beans, with types 1, 2 and 5 in that order.
     */
    public ArrayList<MapTypeBean> getMapTypeList(){
        ArrayList<MapTypeBean> list = new ArrayList<>();
        for (int i = 0; i < mapIconArray.length; i++) {
            MapTypeBean bean = new MapTypeBean();
            bean.setMapIcon(mapIconArray[i]);
            bean.setMapName(mapNameArray[i]);
            bean.setMapType(mapTypeArray[i]);
            list.add(bean);
        }
        return  list;
    }

}
