// Stand-in for the AMap location SDK (com.amap.api.location), a device service: the client's options.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    private boolean onceLocation;
    private long interval = 2000;
    private boolean needAddress = true;

    /** Accepted; GPS and network fixes are both used. */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    public long getInterval() {
        return interval;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /** Accepted; every fix is taken. */
    public void setMockEnable(boolean enable) {
    }
}
