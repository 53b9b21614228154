package com.elvitro.compass.bean.Event;

import com.elvitro.compass.bean.MyAdBean;

/**
 * Event wrapping a MyAdBean; getAdBean returns the instance given to the constructor.
 */
public class AdUpdateEvent {

    MyAdBean adBean;

    public AdUpdateEvent(MyAdBean adBean) {
        this.adBean = adBean;
    }

    public MyAdBean getAdBean() {
        return adBean;
    }
}
