/*
 * Describes one tool entry and builds the list of eight tool entries from parallel arrays. getList
 * creates a bean for each titleArray index and copies in the icon and the English content string.
 * The title is chosen per item: it is a string resource when AdConstants.isGoogle is set and the
 * fixed Chinese title otherwise. The isClose flag is separate state that getList never touches.
 */
package com.elvitro.compass.bean;

import android.content.Context;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.compass.R;

import java.util.ArrayList;
import java.util.List;

public class ToolBean {

    private String title;
    private int icon;
    private String content;
    /**
     * Defaults to false, and only setClose changes it.
     */
    private boolean isClose=false;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The length of titleArray, eight entries, sets how many items getList returns.
     */
    private String[] titleArray = {"水平仪","天气预报","手电筒","手持弹幕","分贝仪","金属检测器","尺子","量角器"};
    private int[] iconArray = {R.drawable.ic_level,R.drawable.icon_weather,R.drawable.icon_light,R.drawable.icon_marquee,
            R.drawable.ic_sound,R.drawable.icon_detector,R.drawable.icon_rule,R.drawable.icon_degree};
    /**
     * Read only when AdConstants.isGoogle is true, at the same index as titleArray.
     */
    private int[] titleArrayId={R.string.level,R.string.level,R.string.Flashlight,R.string.Hand_barrage,
            R.string.Decibel_meter,R.string.Metal_detector,R.string.Metal_detector,R.string.Metal_detector};
    /**
     * Set as content whichever title source is used.
     */
    private String[] contentArray = {"Level","Weather Forecast","Flashlight","Bullet screen",
            "Decibel meter","Metal detector","Ruler","Protractor"};

    /**
     * Builds one entry per titleArray index; iconArray, titleArrayId and contentArray must be at least
     * as long.
     */
    public List<ToolBean> getList(Context context) {
        List<ToolBean> list = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            ToolBean bean = new ToolBean();
            // context is used only in this branch, so a null context works only when isGoogle is
            // false.
            if(AdConstants.isGoogle){
                bean.setTitle(context.getResources().getString(titleArrayId[i]));
            }else{
                bean.setTitle(titleArray[i]);
            }
            bean.setIcon(iconArray[i]);
            bean.setContent(contentArray[i]);
            list.add(bean);
        }
        return list;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
