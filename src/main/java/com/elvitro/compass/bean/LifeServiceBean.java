/*
 * getList builds one bean for each entry of titleArray, taking the icon and url at the same index,
 * and returns them in table order. The tables are instance fields, so getList is called on an
 * instance that acts only as a factory; the beans it returns get their own copies of the tables,
 * which they do not use.
 */
package com.elvitro.compass.bean;

import com.elvitro.compass.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Life service entry of the weather page; the arrays below are parallel tables indexed by
 * position.
 */
public class LifeServiceBean {

    private String title;
    private int icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The three tables are parallel and must keep the same length and order; getList loops over
     * titleArray.length, so a shorter icon or url table would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titleArray = {"快递查询", "违章查询", "航班动态"};
    private int[] iconArray = {R.drawable.ic_service_express, R.drawable.ic_service_traffic, R.drawable.ic_service_flight};
    private String[] urlArray = {"https://life.example/express", "https://life.example/traffic", "https://life.example/flight"};

    public List<LifeServiceBean> getList() {
        List<LifeServiceBean> list = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            LifeServiceBean bean = new LifeServiceBean();
            // The fields are private and have no setters; getList can write them directly because
            // it is code of the same class.
            bean.title = titleArray[i];
            bean.icon = iconArray[i];
            bean.url = urlArray[i];
            list.add(bean);
        }
        return list;
    }
}
