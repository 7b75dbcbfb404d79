/** Stand-in for the AMap location service (not served): fixes from the platform LocationManager. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final LocationManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOption.isOnceLocation()) {
                stopLocation();
            }
            report(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * 先给各提供者中最新的已知位置；单次定位有已知位置即结束，
     * 否则向所有可用提供者（passive 除外）请求更新。
     */
    public void startLocation() {
        try {
            List<String> providers = new ArrayList<>(mManager.getProviders(true));
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            Location last = null;
            for (String p : providers) {
                Location l = mManager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                report(new AMapLocation(last));
                if (mOption.isOnceLocation()) {
                    return;
                }
            }
            if (providers.isEmpty()) {
                if (last == null) {
                    report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "没有可用的定位提供者"));
                }
                return;
            }
            for (String p : providers) {
                // Updates come from platform providers at a fixed 1000 ms, whereas AMap's own
                // client takes its interval from the option and can locate through its network
                // service.
                mManager.requestLocationUpdates(p, 1000, 0, mUpdates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        try {
            mManager.removeUpdates(mUpdates);
        } catch (SecurityException ignored) {
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void report(final AMapLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLocationChanged(location);
                }
            }
        });
    }
}
