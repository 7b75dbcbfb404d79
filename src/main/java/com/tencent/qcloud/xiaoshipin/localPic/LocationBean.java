/*
 * Mutable list item for a place, holding a name, coordinates and a check flag; a new item starts
 * unchecked at 0.0, 0.0 with a null name.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

/**
 * 位置选择的一项
 */
public class LocationBean {
    private String name;
    /**
     * Unset coordinates read as 0.0, the same value as a real point on the equator or prime
     * meridian.
     */
    private double latitude;
    private double longitude;
    //是否选中
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
