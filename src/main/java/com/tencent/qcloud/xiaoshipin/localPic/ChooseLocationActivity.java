/*
 * Lets the user pick a place from a list of nearby or searched points of interest and hands the
 * choice to other screens over EventBus. On start it gets location permission where needed, takes
 * one location fix, then runs a search bounded to 10000 m around that fix. Typing a keyword and
 * tapping search runs another query through the same result handler. onPoiSearched turns each
 * result into a LocationBean for the adapter. Tapping an unchecked row posts that bean and closes
 * the screen, while tapping a checked row posts a clear event instead and stays.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.localPic.adapter.LocationAdapter;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;
import com.wangtian.xyhqshortvideo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the listener for both the location fix and the POI search results, so both callbacks
 * land on this instance.
 */
public class ChooseLocationActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.common_back)
    ImageView mCommonBack;
    @BindView(R.id.common_title)
    TextView mCommonTitle;
    @BindView(R.id.common_right_tv)
    TextView mCommonRightTv;
    @BindView(R.id.topic_lv)
    ListView mTopicLv;
    @BindView(R.id.search_ed)
    EditText mSearchEd;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    private int mCurrentPage = 0;
    private LocationAdapter mLocationAdapter;
    /**
     * Created only in initLocate, which needs permission first, so it can still be null when
     * onDestroy runs.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Written only by a successful fix in onLocationChanged and read by doSearchQuery to bound
     * keyword searches.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * A non-Activity context, such as an application context, cannot start an activity in an
     * existing task, so FLAG_ACTIVITY_NEW_TASK is added for it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseLocationActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


    @Override
    protected void initView() {
        mCommonBack.setOnClickListener(v-> finish());
        mCommonTitle.setText("添加位置");

        mLocationAdapter = new LocationAdapter();
        mTopicLv.setAdapter(mLocationAdapter);

        // A tapped row toggles. A checked row posts CLEAR_LOCATION_CHECK and is unchecked in
        // place. An unchecked row is posted as the chosen LocationBean, marked checked, and the
        // screen finishes.
        mTopicLv.setOnItemClickListener((parent, view, position, id) -> {
            LocationBean item = mLocationAdapter.getItem(position);
            if (item.isCheck()) {
                EventBus.getDefault().post(EventBusConsts.CLEAR_LOCATION_CHECK);
                mLocationAdapter.getItem(position).setCheck(false);
            }else {
                EventBus.getDefault().post(item);
                mLocationAdapter.getItem(position).setCheck(true);
                finish();
            }
            // Redraws the rows so the changed check mark shows; finish() does not tear the
            // activity down at once, so this still runs in the finish branch.
            mLocationAdapter.notifyDataSetChanged();
        });


        // Runtime permission prompts exist only from API 23, and older versions grant location at
        // install time, so they locate right away.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (PermissionsUtil.hasPermission(this, perms)) {
                initLocate();
            } else {
                //权限请求
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        //权限请求成功
                        initLocate();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        // After a denial no fix is requested, so the list stays empty until a
                        // keyword search, and that search then runs without a bound.
                        Toast.makeText(ChooseLocationActivity.this,"拒绝该权限影响app使用",Toast.LENGTH_SHORT).show();
                    }
                }, perms);
            }
        } else {
            initLocate();
        }
    }

    /**
     * Asks for a single high-accuracy fix, which arrives in onLocationChanged. The loading dialog
     * shown here is closed in onPoiSearched, or in onLocationChanged when the fix fails.
     */
    private void initLocate() {
        showLoadingDialog();
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption;
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // Runs only after the listener and options are set, so the single high-accuracy request
        // uses both.
        mlocationClient.startLocation();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_location;
    }

    @OnClick(R.id.search_tv)
    public void searchAction() {
        String keyword = mSearchEd.getText().toString();
        // An empty keyword shows a toast and starts no search, so no loading dialog is opened.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索位置", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // onPoiSearched closes this dialog on both success and failure.
            showLoadingDialog();
            doSearchQuery();
        }

    }


    /**
     * Always asks for page 1 with up to 50 results, limited to 10000 m around the last stored fix
     * when there is one (no fix leaves 0,0, and then the search is not bounded).
     */
    private void doSearchQuery() {

        String key = mSearchEd.getText().toString();
        //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
        PoiSearch.Query query = new PoiSearch.Query(key, "", "");
        //设置每页最多返回多少条poiitem
        query.setPageSize(50);
        //设置查询页码
        query.setPageNum(1);

        // onPoiSearched does not check which query a result belongs to, so whichever search
        // answers last sets the list.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        //设置搜索区域为以lp点为圆心，其周围10000米范围
        if (mLatitude != 0 || mLongitude != 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 10000));
        }
        // Returns at once; the results arrive in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果
                // Stored so that later keyword searches are bounded around this point as well.
                mLatitude = amapLocation.getLatitude();//获取纬度
                mLongitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                Log.d("ChooseLocationActivity", amapLocation.getAddress());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
                PoiSearch.Query query = new PoiSearch.Query("", "", "");
                //设置每页最多返回多少条poiitem
                query.setPageSize(50);
                // An empty keyword with a 10000 m bound lists points around the fix. No page
                // number is set here, unlike doSearchQuery, so the library's default page applies.
                PoiSearch poiSearch = new PoiSearch(this, query);
                //设置搜索区域为以lp点为圆心，其周围10000米范围
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 10000));
                // The listener is set before searchPOIAsyn so that the result reaches
                // onPoiSearched.
                poiSearch.setOnPoiSearchListener(this);  //设置数据返回的监听器
                poiSearch.searchPOIAsyn();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Closes the dialog opened by initLocate; no search follows this failure, so
                // onPoiSearched will not close it.
                cancelLoadingDialog();
            }
        }
    }


    /**
     * Called for both the nearby search and the keyword search. The list is rebuilt from scratch
     * each time and handed to the adapter, then the loading dialog closes. A failed search (code
     * other than 1000, no result) keeps the list and only closes the dialog.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode != 1000 || poiResult == null) {
            cancelLoadingDialog();
            Toast.makeText(this, "搜索位置失败", Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<LocationBean> locationBeans = new ArrayList<>();
        poiResult.getQuery();
        // An empty pois list produces an empty adapter, which clears the old rows.
        ArrayList<PoiItem> pois = poiResult.getPois();
        for (PoiItem item:pois) {
            item.getCityName();
            item.getSnippet();

            LocationBean info = new LocationBean();
            Log.d("ChooseLocationActivity", item.toString());
            // The row label is the item's toString() text.
            info.setName(item.toString());
            // The coordinates are copied from each item so that a posted LocationBean carries its
            // own position.
            LatLonPoint latLonPoint = item.getLatLonPoint();
            info.setLatitude(latLonPoint.getLatitude());
            info.setLongitude(latLonPoint.getLongitude());
            locationBeans.add(info);
        }
        mLocationAdapter.setData(locationBeans);
        cancelLoadingDialog();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed before permission was granted, when initLocate
        // never ran and no client exists to release.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
