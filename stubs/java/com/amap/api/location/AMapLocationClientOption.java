/** Stand-in for the AMap location service's options (not served). */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean mOnceLocation;

    /** 平台定位总是用所有可用的提供者 */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }
}
