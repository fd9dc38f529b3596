/*
 * Shows the user's credit records. onCreate opens a loading dialog and requests /api/credit/index,
 * passing MyCreditBean as the result class. The network callbacks only post messages to mHandler,
 * and each branch closes the dialog. The success branch shows the list only when it has at least
 * one credit row. Otherwise the list is hidden and BaseActivity's empty view is shown; for the
 * no-network and load-error cases it gets a retry listener that runs the request again.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.MyCreditAdapter;
import com.torbetro.guangdongyaoxie.bean.MyCreditBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

/**
 * 我的学分
 */

public class MyCreditActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Placeholder area, hidden while credit rows are shown.
     */
    @BindView(R.id.llDefault)
    LinearLayout mLLDefault;

    private MyCreditAdapter mAdpter;
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        ButterKnife.bind(this);
        mTvTitle.setText("我的学分");
        mCustomDialogUtil = new CustomDialogUtil();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive through replaceAll once a request succeeds.
        mAdpter = new MyCreditAdapter(this, null);
        mRecyclerView.setAdapter(mAdpter);
        // Runs after the adapter is set, because the success branch writes into mAdpter.
        getCreditList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    private void getCreditList() {
        mCustomDialogUtil.showDialog(this);
        // No parameters are sent; MyCreditBean is the class the success branch later casts msg.obj
        // to.
        HttpServiceUtil.getDataReturnObject(null, "/api/credit/index", MyCreditBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                // Each callback hands its payload to mHandler as msg.obj instead of touching views
                // directly.
                Message message = mHandler.obtainMessage(MSG_DATA_S);
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_DATA_NO_NET);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String errorInfo) {
                // The base listener's loadError runs before the message is posted.
                super.loadError(errorInfo);
                Message message = mHandler.obtainMessage(MSG_DATA_LOAD_ERROR);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued when the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Compile-time constants, as the case labels in mHandler require.
     */
    private final int MSG_DATA_S = 0;
    private final int MSG_DATA_E = 1;
    private final int MSG_DATA_NO_NET = 2;
    private final int MSG_DATA_LOAD_ERROR = 3;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    MyCreditBean bean = (MyCreditBean) msg.obj;
                    // A null bean, a null credit list or an empty one all count as no data.
                    // Example: a reply whose credit list has size 0 hides the list and calls
                    // setEmpty().
                    if (bean != null && bean.credit != null && bean.credit.size() > 0) {
                        mLLDefault.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The type is set first, so it is already in the adapter when replaceAll
                        // hands over the rows.
                        mAdpter.setType(bean.type);
                        mAdpter.replaceAll(bean.credit);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        setEmpty();
                    }
                    break;
                case MSG_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    // A server error shows the empty view with no retry listener, unlike the two
                    // cases below.
                    String msgE = (String) msg.obj;
                    ToastUtil.showShort(MyCreditActivity.this, msgE);
                    mRecyclerView.setVisibility(View.GONE);
                    setEmpty();
                    break;
                case MSG_DATA_NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    String msgN = (String) msg.obj;
                    ToastUtil.showShort(MyCreditActivity.this,  msgN);
                    mRecyclerView.setVisibility(View.GONE);
                    // No network and load error both pass mOnClickListener and differ only in the
                    // flag given to setEmpty.
                    setEmpty(false, mOnClickListener);
                    break;
                case MSG_DATA_LOAD_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String msgL = (String) msg.obj;
                    ToastUtil.showShort(MyCreditActivity.this, msgL);
                    mRecyclerView.setVisibility(View.GONE);
                    setEmpty(true, mOnClickListener);
                    break;
            }
        }
    };
    
    /**
     * Retry handler: calling getCreditList again reopens the loading dialog and repeats the
     * request, so each tap sends one more request.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getCreditList();
        }
    };
}
