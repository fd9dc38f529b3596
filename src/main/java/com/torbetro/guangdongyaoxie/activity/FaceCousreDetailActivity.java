/*
 * Shows one face-to-face course for an order and lets the user sign in (打卡) when near the class.
 * It loads the course, its sign-in records and the exam result from the server, and network
 * callbacks hand their results to mHandler. mHandler updates the views, dismisses the loading
 * dialog and, after a successful sign-in, reloads the details one second later. The sign-in
 * position comes from the system GPS when GPS is on and permitted. Otherwise it comes from the
 * single high-accuracy fix that the AMap client, started in onCreate, delivers to
 * locationListener. Both sign-in paths need the class coordinate that the handler parses from the
 * detail response, and both treat a zero longitude as no target.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.FaceCourseDakaRecordAdapter;
import com.torbetro.guangdongyaoxie.bean.FaceCourseDetailBean;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.GPSUtil;
import com.torbetro.guangdongyaoxie.utils.GPSUtils;
import com.torbetro.guangdongyaoxie.utils.GoogleGeographyQuery;
import com.torbetro.guangdongyaoxie.utils.PermissionUtils;
import com.torbetro.guangdongyaoxie.utils.http.CacheManager;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class  :面授课程详情
 */

public class FaceCousreDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvCourseName)
    TextView mTvCourseName;
    @BindView(R.id.tvScore)
    TextView mTvScore;
    @BindView(R.id.tvCredit)
    TextView mTvCredit;
    @BindView(R.id.tvState)
    TextView mTvState;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvAdress)
    TextView mTvAddress;
    /**
     * The rule icon; tapping it opens dakaRuleDialog.
     */
    @BindView(R.id.imgRule)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvExamState)
    TextView mTvExamState;
    @BindView(R.id.tvGetCredit)
    TextView mTvGetCredit;
    @BindView(R.id.tvExamTime)
    TextView mTvExamTime;
    @BindView(R.id.tvNoCourseName)
    TextView mTvNoCourseName;

    @BindView(R.id.ll_noCourse)
    LinearLayout mLlNoCourse;
    @BindView(R.id.tvTip)
    TextView mTvTip;
    @BindView(R.id.tvFaceType)
    TextView mTvFaceType;
    @BindView(R.id.ll_attedClass)
    LinearLayout mLlAttedClass;
    /**
     * Both ids come from the launching intent and are sent with every detail and sign-in request;
     * either is null if its extra is missing.
     */
    private String mClassId;
    private String mOrderId;
    private CustomDialogUtil mCustomDialogUtil;
    private FaceCourseDakaRecordAdapter mAdapter;
    /**
     * The class coordinate parsed from the server's coordinate string. A value of 0.0 means none
     * has been received, and both sign-in paths refuse to go on while it stays 0.0.
     */
    private double mLongitude;
    private double mLatitude;
    private Location mylocation;
    /**
     * Filled by locationListener from the AMap fix and null until a fix succeeds; onClick checks
     * this before calling dakaByAMapFix.
     */
    private Double geoLng;
    private Double geoLat;
    private List<String> planToRequestPermissions;

    private AMapLocationClient mlocationClient;//定义定位客户端
    private AMapLocationClientOption mLocationOption;//定义定位设置对象
    private static final int RESULT_REQUEST_GPS = 1;
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    /**
     * Replaced on each getGPSPermissions call with the entries of planToRequestPermissions not yet
     * granted.
     */
    private List<String> notPassedPermissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_cousre_detail);
        ButterKnife.bind(this);
        // type defaults to 1 when absent; only 4 changes the face-type label, otherwise the
        // layout's own text stays.
        mClassId = getIntent().getStringExtra("class_id");
        mOrderId = getIntent().getStringExtra("order_id");
        int type = getIntent().getIntExtra("type",1);
        if(type == 4){
            mTvFaceType.setText("培训方式:其他培训");
        }
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("详情");
        mTvExamState.setTextColor(getResources().getColor(R.color.color_55CAA8));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list scrolls with its parent instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty and is filled by replaceAll once detail data arrives.
        mAdapter = new FaceCourseDakaRecordAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        // The detail request and the location client start together, so the class coordinate and
        // the device fix can arrive in either order.
        getData();

        // Passing the application context keeps the location client from referencing this
        // activity.
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(locationListener);
        //设置单次定位，定位模式为高精度模式
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @OnClick({R.id.imgBack, R.id.imgDaka, R.id.imgRule})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgDaka:
                Log.e("-----", "---打卡---");
                // A non-null result means GPS is on, permission is granted and a fix exists; daka
                // then reads the fix again itself. Null covers GPS off, a pending permission
                // request and no fix, and all three fall back to the AMap fix.
                if (getGPSPermissions(true) != null) {
                    daka();
                } else {
                    // A null geoLng means no AMap fix has succeeded yet; 0.0 is treated the same
                    // way.
                    if (geoLng != null && geoLng != 0.0) {
                        dakaByAMapFix();
                    } else {
                        ToastUtil.showShort(this, "未获取到位置信息");
                    }
                }
                break;
            case R.id.imgRule:
                dakaRuleDialog();
                break;
        }
    }

    /**
     * Message codes for mHandler. DATA_S carries a FaceCourseDetailBean and DATA_E carries an
     * error string, used by both loading and sign-in failures. DAKA_S has no payload, and REFRESH
     * triggers a reload.
     */
    private final int MSG_TYPE_DATA_S = 0;
    private final int MSG_TYPE_DATA_E = 1;

    private final int MSG_TYPE_DAKA_S = 2;
    private final int MSG_TYPA_REFRESH = 3;

    /**
     * Built with the no-argument constructor on the main thread, so every message is handled on
     * the main looper, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    FaceCourseDetailBean data = (FaceCourseDetailBean) msg.obj;
                    if (data != null) {
                        // A null or empty sign_info leaves the previous rows in place instead of
                        // clearing them.
                        if (data.sign_info != null && data.sign_info.size() > 0) {
                            mAdapter.replaceAll(data.sign_info);
                        }
                        if (data.class_info != null) {
                            mTvAddress.setText(data.class_info.position);
                            mTvCredit.setText(data.class_info.score);
                            mTvState.setText(data.class_info.class_status);
                            mTvTime.setText(data.class_info.start_time);
                            mTvCourseName.setText(data.class_info.name);
                            mTvNoCourseName.setText(data.class_info.name);
                        }
                        // An is_click of 1 shows the sign-in section and takes the class
                        // coordinate. Any other value shows the no-sign-in section, with a tip
                        // chosen by have_sign.
                        if(data.is_click == 1){
                            mLlAttedClass.setVisibility(View.VISIBLE);
                            mLlNoCourse.setVisibility(View.GONE);
                            // The coordinate is longitude first: "113.2,23.1" gives mLongitude
                            // 113.2 and mLatitude 23.1. A string without a comma leaves the
                            // earlier values, so mLongitude stays 0.0 until a coordinate is
                            // received.
                            if(data.coordinate != null && data.coordinate.contains(",")){
                                String lot_lng[] = data.coordinate.split(",");
                                mLongitude = DataConversionUtil.parseDouble(lot_lng[0]);
                                mLatitude = DataConversionUtil.parseDouble(lot_lng[1]);
                                Log.v("devtrace","服务器返回mLatitude:"+mLongitude);
                                Log.v("devtrace","服务器返回mLongitude:"+mLatitude);
                            }
                        }else{
                            mLlNoCourse.setVisibility(View.VISIBLE);
                            mLlAttedClass.setVisibility(View.GONE);
                            if(data.have_sign == 1){
                                mTvTip.setText("您已打过卡～");
                            }else{
                                mTvTip.setText("未在打卡时间范围之内～");
                                mTvTip.setVisibility(View.GONE);
                            }
                        }

                        if (data.exam_info != null) {
                            mTvExamTime.setText(data.exam_info.create_time);
                            mTvExamState.setText(data.exam_info.exam_status);
                            mTvScore.setText(data.exam_info.exam_score);
                            mTvGetCredit.setText(data.exam_info.credit);
                        }

                    }
                    break;
                // Every failure callback of getData and of both sign-in requests ends here, so the
                // loading dialog is dismissed once such a callback arrives.
                case MSG_TYPE_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String msg_e = (String) msg.obj;
                    ToastUtil.showShort(FaceCousreDetailActivity.this, msg_e);
                    break;
                case MSG_TYPE_DAKA_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(FaceCousreDetailActivity.this, "打卡成功");
                    // The reload goes through the handler after one second, so onDestroy can drop
                    // it if the screen closes first.
                    mHandler.sendEmptyMessageDelayed(MSG_TYPA_REFRESH, 1000);
                    break;
                case MSG_TYPA_REFRESH:
                    getData();
                    break;
                default:
                    break;
            }
        }
    };

    private void getData() {
        // The dialog shown here is dismissed by the handler on success or on any failure message.
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", mOrderId);
        map.put("class_id", mClassId);
        // Each of the four listener outcomes is posted to mHandler instead of touching views
        // directly; notNet and loadError are reported the same way as error.
        HttpServiceUtil.getDataReturnObject(map, "/api/class/face_course_detail", FaceCourseDetailBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String s) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                msg.obj = s;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String s) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                msg.obj = s;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String s) {
                super.loadError(s);
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Returns null when GPS is off, when permission is missing (the request is sent and its answer
     * comes later), or when no fix is available. openSettingsIfOff only decides whether the
     * location settings screen is opened when GPS is off.
     */
    private Location getGPSPermissions(boolean openSettingsIfOff) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            planToRequestPermissions = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION);
            // Only fine location is checked. A null list from PermissionUtils counts as all
            // granted, the same as an empty one.
            notPassedPermissions = PermissionUtils.getNotPassedPermissions(this, planToRequestPermissions);
            //权限均已授予
            if (notPassedPermissions == null || notPassedPermissions.size() <= 0) {
                // A null fix shows a toast here. onClick may then show its own toast as well if
                // geoLng is also unset.
                Location location = getGPS();
                if (location == null) {
                    ToastUtil.showShort(this, "未获取到位置信息 2.0.9");
                }
                return location;
            } else {
                // Asks only for the permissions still missing; this tap then falls through to
                // return null.
                ActivityCompat.requestPermissions(this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
            }
        } else {//系统检测到未开启GPS定位服务
            if (openSettingsIfOff) {
                Log.d("devcheck", "d系统检测到未开启GPS定位服务");
                Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings. The method still returns null at once, so
                // the caller falls back to the AMap fix for this tap.
                startActivityForResult(intent, RESULT_REQUEST_GPS);
            }

        }
        return null;
    }

    private Location getGPS() {
        return GPSUtil.getInstance(this).showLocation();
    }

    /**
     * Signs in with the system GPS fix. It checks that the fix is in range of the class
     * coordinate, resolves the fix to an address name, then posts the coordinate, ids, time and
     * that name to the sign-in endpoint.
     */
    private void daka() {

        // The fix is read again here rather than passed from onClick, so it can differ from the
        // one checked there, or be null.
        Location location = GPSUtil.getInstance(this).showLocation();
        if (location != null
                && mLongitude != 0.0
                ) {
            // Each point is given longitude then latitude, matching how the class coordinate was
            // parsed.
            double distance = GPSUtils.getDistance(mLongitude,
                    mLatitude, location.getLongitude(), location.getLatitude());
            Log.e("-----", "---距离---" + distance);
            // Only a distance below 2000, as returned by GPSUtils.getDistance, goes on; exactly
            // 2000 is out of range.
            if (distance < 2000) {
                // The dialog stays up until the sign-in request reports back through mHandler.
                mCustomDialogUtil.showDialog(this);
                GoogleGeographyQuery googleGeographyQuery = new GoogleGeographyQuery();
                googleGeographyQuery.getGPSName(this, location.getLongitude(), location.getLatitude(), new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String geoaddr) {
                        Map<String, Object> map = new HashMap<>();
                        // The coordinate is sent longitude first, the same order as the detail
                        // response's coordinate.
                        map.put("coordinate", location.getLongitude() + "," + location.getLatitude());
                        map.put("order_id", mOrderId);
                        map.put("class_id", mClassId);
                        // click_time is in whole seconds since the epoch; integer division drops
                        // the milliseconds, so 12345 ms becomes 12.
                        map.put("click_time", System.currentTimeMillis() / 1000);
                        map.put("click_place", geoaddr);
                        HttpServiceUtil.getDataReturnData(map, "/api/class/sign", new OnHttpServiceListener() {
                            @Override
                            public void result(Object data) {
                                // Success leads to the toast and the delayed reload that shows the
                                // new sign-in record.
                                mHandler.sendEmptyMessage(MSG_TYPE_DAKA_S);
                            }

                            @Override
                            public void error(String s) {
                                mHandler.obtainMessage(MSG_TYPE_DATA_E, s).sendToTarget();
                            }

                            @Override
                            public void notNet(String s) {
                                mHandler.obtainMessage(MSG_TYPE_DATA_E, s).sendToTarget();
                            }

                            @Override
                            public void loadError(String s) {
                                mHandler.obtainMessage(MSG_TYPE_DATA_E, s).sendToTarget();
                            }
                        });
                    }
                });
            } else {
                ToastUtil.showShort(this, "超出打卡范围");
            }
        } else {
            ToastUtil.showShort(this, "请检查是否打开GPS或者是否开启定位权限");
        }
    }

    /**
     * The same sign-in flow as daka, using the AMap fix instead. onClick calls it only when geoLng
     * is non-null and non-zero, and locationListener sets geoLng and geoLat together, so the
     * unboxing below never meets null.
     */
    private void dakaByAMapFix() {
        if (mLongitude != 0.0
                ) {
            // geoLng and geoLat are unboxed here, in the same longitude-then-latitude order as
            // daka.
            double distance = GPSUtils.getDistance(mLongitude,
                    mLatitude, geoLng, geoLat);
            Log.e("-----", "---距离---" + distance);
            if (distance < 2000) {
                mCustomDialogUtil.showDialog(this);
                GoogleGeographyQuery googleGeographyQuery = new GoogleGeographyQuery();
                googleGeographyQuery.getGPSName(this, geoLng, geoLat, new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String geoaddr) {
                        Map<String, Object> map = new HashMap<>();
                        // The AMap coordinate is sent longitude first, matching the system GPS
                        // path.
                        map.put("coordinate", geoLng + "," + geoLat);
                        map.put("order_id", mOrderId);
                        map.put("class_id", mClassId);
                        map.put("click_time", System.currentTimeMillis() / 1000);
                        map.put("click_place", geoaddr);
                        HttpServiceUtil.getDataReturnData(map, "/api/class/sign", new OnHttpServiceListener() {
                            @Override
                            public void result(Object data) {
                                mHandler.sendEmptyMessage(MSG_TYPE_DAKA_S);
                            }

                            @Override
                            public void error(String s) {
                                mHandler.obtainMessage(MSG_TYPE_DATA_E, s).sendToTarget();
                            }

                            @Override
                            public void notNet(String s) {
                                mHandler.obtainMessage(MSG_TYPE_DATA_E, s).sendToTarget();
                            }

                            @Override
                            public void loadError(String s) {
                                mHandler.obtainMessage(MSG_TYPE_DATA_E, s).sendToTarget();
                            }
                        });
                    }
                });
            } else {
                ToastUtil.showShort(this, "超出打卡范围");
            }
        } else {
            ToastUtil.showShort(this, "请检查是否打开GPS或者是否开启定位权限");
        }
    }


    /**
     * Shows the sign-in rules in a centred, content-sized dialog that closes on an outside tap or
     * on the close button.
     */
    public void dakaRuleDialog() {
        final Dialog dialogButtom = new Dialog(this, R.style.Dialog_Fullscreen);
        dialogButtom.setCanceledOnTouchOutside(true); //点击外部可以取消
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_dake_rule_pop, null);
        Window window = dialogButtom.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Passing lp to setContentView gives the inflated view the wrap-content size set on the
        // window.
        dialogButtom.setContentView(view, lp);
        view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
            }
        });
        dialogButtom.show();
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client, so no further fix reaches locationListener after
        // the screen is gone.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        // Drops a pending reload, so getData does not run on the destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives the single fix requested in onCreate. Only a success code stores coordinates; a
     * failure shows the code and message and leaves geoLng unchanged, so onClick keeps reporting
     * no position.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // 定位成功回调信息，设置相关消息
                    geoLat = aMapLocation.getLatitude();//获取纬度
                    // Latitude is stored first, but both fields are set in the same call, so they
                    // are never seen half-updated on the main thread.
                    geoLng = aMapLocation.getLongitude();//获取经度
                    Log.v("devtrace", "sdsds" +String.valueOf(geoLat));


                } else {
                    //定位失败:
                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                    ToastUtil.showShort(FaceCousreDetailActivity.this, errText);
                }
            } else {
                ToastUtil.showShort(FaceCousreDetailActivity.this, "定位失败");
            }
        }
    };
}
