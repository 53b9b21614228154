package com.elvitro.compass.bean.Event;

import com.elvitro.compass.bean.MyAdBean;

/**
 * Event wrapping a MyAdBean; getZhishu returns the instance given to the constructor.
 */
public class AdUpdateEvent {

    MyAdBean list_FileBean;

    public AdUpdateEvent(MyAdBean zhishufile) {
        this.list_FileBean = zhishufile;
    }

    public MyAdBean getZhishu() {
        return list_FileBean;
    }
}
