/** Stand-in for the AMap location service's fix (not served): a platform Location plus an error code. */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** 缺少定位权限 */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** 没有可用的定位提供者 */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final int mErrorCode;
    private final String mErrorInfo;

    AMapLocation(Location location) {
        super(location);
        mErrorCode = LOCATION_SUCCESS;
        mErrorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    /** 1 GPS，其他提供者为 2 */
    public int getLocationType() {
        // AMap itself has more type codes, such as wifi and cell fixes, which this stub never
        // returns.
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }

    /** 平台定位不带地址（无地理编码服务），返回空串 */
    public String getAddress() {
        return "";
    }
}
