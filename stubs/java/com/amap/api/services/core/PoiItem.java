/** Stand-in for the AMap place search service's place (not served): one entry of the shipped place list. */
package com.amap.api.services.core;

public class PoiItem {
    private final String mTitle;
    private final String mSnippet;
    private final String mCityName;
    private final LatLonPoint mPoint;
    private final int mDistance;

    public PoiItem(String title, String snippet, String cityName, LatLonPoint point, int distance) {
        mTitle = title;
        mSnippet = snippet;
        mCityName = cityName;
        mPoint = point;
        mDistance = distance;
    }

    public String getTitle() {
        return mTitle;
    }

    /** 地址 */
    public String getSnippet() {
        return mSnippet;
    }

    public String getCityName() {
        return mCityName;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    /** 到搜索中心的距离（米），无搜索范围时为 -1 */
    public int getDistance() {
        return mDistance;
    }

    @Override
    public String toString() {
        return mTitle;
    }
}
