/*
 * Shows one order for a face-to-face class and leads on to payment. onCreate reads the order id
 * and type from the intent and calls getOrderDetail, whose callbacks post messages that mHandler
 * handles on the main thread. On success, setLongRange fills the course list, time, place and
 * price; on failure the screen shows a toast and an empty view with a retry action. The pay button
 * passes type and order id on to OrderPayIngActivity only when the loaded price is above zero. A
 * closeActivity event on the EventBus finishes the screen.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.PdfOrderPayingAdapter;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.OrderLongRangeBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceCourseChooseDetailActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvTotalPrice)
    TextView mTvTotalPrice;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.llDefult)
    LinearLayout mLlDefult;
    @BindView(R.id.num_course_ly)
    LinearLayout num_course_ly;
    @BindView(R.id.all_course_num)
    TextView all_course_num;
    private CustomDialogUtil mCustomDialogUtil;
    private PdfOrderPayingAdapter mPdfAdapter;
    /**
     * Set only from order_info.original_price, so it stays 0 until a detail load succeeds with
     * order_info present, and payment stays blocked until then.
     */
    private double mPrice;
    private String mOrderId;
    /**
     * Defaults to 0 here when the intent carries no type; it is only passed on to the payment
     * screen.
     */
    private int mType;

    private final int MSG_TYPE_DATA_S = 0;
    private final int MSG_TYPE_DATA_E = 1;
    private final int MSG_TYPE_DATA_NO_NET = 2;
    private final int MSG_TYPE_DATA_LOAD_ERROR = 3;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    OrderLongRangeBean bean = (OrderLongRangeBean) msg.obj;
                    // Hides the empty view even for a null bean, in which case setLongRange leaves
                    // all fields unchanged.
                    mLlDefult.setVisibility(View.GONE);
                    setLongRange(bean);
                    break;
                case MSG_TYPE_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showShort(FaceCourseChooseDetailActivity.this, error);
                    setEmpty();
                    break;
                case MSG_TYPE_DATA_NO_NET://无网络
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(FaceCourseChooseDetailActivity.this, (String) msg.obj);
                    setEmpty(false, mOnClickListener);
                    break;
                case MSG_TYPE_DATA_LOAD_ERROR://加载失败
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(FaceCourseChooseDetailActivity.this, (String) msg.obj);
                    setEmpty(true, mOnClickListener);
                    break;
            }
        }
    };

    /**
     * Retry action for the empty view; it reloads the same order id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getOrderDetail();
        }
    };

    /**
     * Builds one adapter row per course name; a null or empty course list gives a single
     * placeholder row instead of an empty list. Time and position are shown as given, and the
     * price only when order_info exists: for example, an original_price of 120 sets mPrice to 120
     * and enables payment.
     */
    private void setLongRange(OrderLongRangeBean bean) {
        if (bean != null) {
            List<String> courseNames = new ArrayList<>();
            if (bean.course != null) {
                for (int i = 0;i < bean.course.size();i++){
                    courseNames.add(bean.course.get(i).name);
                }
            }
            if(courseNames.size()<1){
                courseNames.add("暂无数据");
            }
            mPdfAdapter.replaceAll(courseNames);
            mTvTime.setText(bean.start_time);
            mTvAddress.setText(bean.position);
            if (bean.order_info!=null){
                mTvTotalPrice.setText("¥"+bean.order_info.original_price);
                mPrice = bean.order_info.original_price;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_course_choose_detail);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", 0);
        mOrderId = getIntent().getStringExtra("id");
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("面授培训班");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPdfAdapter = new PdfOrderPayingAdapter(this, null);
        mRecyclerView.setAdapter(mPdfAdapter);
        getOrderDetail();
    }

    @OnClick({R.id.imgBack, R.id.btnPay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnPay:
                // Example: a price of 0 or a failed load leaves mPrice at or below 0, so a toast
                // is shown and the payment screen is not opened.
                if (mPrice <= 0) {
                    ToastUtil.showShort(this, "该课程暂不支持购买");
                    return;
                }
                String[] keys = {"type","id"};
                Serializable[] values = {mType,mOrderId};
                skip(keys,values,OrderPayIngActivity.class,true);
                break;
        }
    }

    /**
     * Requests the order by the id from the intent; each handler case dismisses the dialog shown
     * here.
     */
    private void getOrderDetail() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", mOrderId);
        HttpServiceUtil.getDataReturnObject(params, "/api/class/orderDetail", OrderLongRangeBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                android.os.Message message = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                message.obj = o;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String str) {
                android.os.Message message = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                message.obj = str;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String str) {
                android.os.Message message = mHandler.obtainMessage(MSG_TYPE_DATA_NO_NET);
                message.obj = str;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String str) {
                super.loadError(str);
                android.os.Message message = mHandler.obtainMessage(MSG_TYPE_DATA_LOAD_ERROR);
                message.obj = str;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears pending messages so a late response does not update this screen after it is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Finishes this screen when another screen posts closeActivity on the EventBus; this relies on
     * the register in onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(EventCenter.closeActivity event) {
        finish();
    }
}
