/**
 * Stand-in for the AMap place search service (not served): searches the place list shipped as
 * /places.json by keyword (in name or address), city and distance from the bound's centre.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;
    /** 地点数据读取失败 */
    public static final int CODE_DATA_ERROR = 1900;

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 1;

        /** type 不参与筛选（地点数据不分类）；city 为空表示不限城市 */
        public Query(String keyword, String type, String city) {
            mKeyword = keyword == null ? "" : keyword;
            mCity = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        /** 从 1 开始 */
        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    /**
     * The context is ignored; places come from the classpath resource, not from AMap's online
     * service.
     */
    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /** 后台线程查询，结果在主线程回调 */
    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> pois;
                int code = CODE_SUCCESS;
                try {
                    pois = search();
                } catch (Exception e) {
                    Log.e("PoiSearch", "places.json", e);
                    pois = new ArrayList<>();
                    code = CODE_DATA_ERROR;
                }
                final PoiResult result = code == CODE_SUCCESS ? new PoiResult(mQuery, pois) : null;
                final int resultCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onPoiSearched(result, resultCode);
                        }
                    }
                });
            }
        }).start();
    }

    private ArrayList<PoiItem> search() throws Exception {
        JSONArray places = new JSONArray(readPlaces());
        ArrayList<PoiItem> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            String name = p.getString("name");
            String address = p.getString("address");
            String city = p.getString("city");
            // This is a plain substring test, so an empty keyword keeps every place; AMap's
            // service instead matches keywords on its own server.
            if (!name.contains(mQuery.mKeyword) && !address.contains(mQuery.mKeyword)) {
                continue;
            }
            if (!mQuery.mCity.isEmpty() && !city.equals(mQuery.mCity)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(p.getDouble("lat"), p.getDouble("lon"));
            int distance = -1;
            if (mBound != null) {
                distance = (int) Math.round(distance(mBound.mCenter, point));
                if (distance > mBound.mRadius) {
                    continue;
                }
            }
            found.add(new PoiItem(name, address, city, point, distance));
        }
        // Collections.sort is stable, so with no bound, where every distance is -1, places keep
        // their order in places.json; AMap's service decides result order itself.
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Integer.compare(a.getDistance(), b.getDistance());
            }
        });
        int from = Math.max(mQuery.mPageNum - 1, 0) * mQuery.mPageSize;
        int to = Math.min(from + mQuery.mPageSize, found.size());
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<PoiItem>();
    }

    private static String readPlaces() throws Exception {
        InputStream in = PoiSearch.class.getResourceAsStream("/places.json");
        if (in == null) {
            throw new IllegalStateException("places.json not on the classpath");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** 球面距离（米，haversine） */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
