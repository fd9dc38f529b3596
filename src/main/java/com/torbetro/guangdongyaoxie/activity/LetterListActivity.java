/*
 * Shows the single LetterBean returned by the commission-info request as a one-row list, with a
 * button whose label and target depend on that row. getData opens a progress dialog and starts the
 * request. The network callbacks only post messages to mHandler, which closes the dialog, fills
 * the adapter and relabels the button on the main thread. Tapping the button opens
 * SubmitLetterActivity for a result, and any result for that request code reloads the data. The
 * screen also finishes when a closeActivity event arrives; it registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.LetterListAdapter;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.LetterBean;
import com.torbetro.guangdongyaoxie.utils.ActivityCollector;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：委托书列表
 */
public class LetterListActivity extends BaseActivity {

    TextView mTvTitle;
    RecyclerView mRecyclerView;
    Button mBtnCreate;

    private LetterListAdapter mAdapter;

    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Message codes: MSG_DATA_S carries a LetterBean (or null) in obj, and MSG_DATA_E carries an
     * error or no-network text.
     */
    private final int MSG_DATA_S = 0;
    private final int MSG_DATA_E = 1;
    /**
     * It is created with the no-argument constructor while the activity is built on the main
     * thread, so it is bound to the main looper and handleMessage runs there even when the HTTP
     * callbacks fire on another thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    LetterBean letterBean = (LetterBean) msg.obj;
                    // A null reply leaves the adapter untouched, so rows from an earlier load stay
                    // visible and still decide the button label below.
                    if (letterBean != null) {
                        List<LetterBean> list = new ArrayList<>();
                        list.add(letterBean);
                        // The reply is one object, so the list always has exactly one row, and
                        // replaceAll discards whatever was shown before.
                        mAdapter.replaceAll(list);
                    } else {
                        ToastUtil.showShort(LetterListActivity.this, "暂无数据");
                    }
                    // Only the first row decides the label: status 3 gives one label, any other
                    // status gives a second, and an empty adapter gives a third. For example, a
                    // reply with status 1 picks the second label.
                    if (mAdapter.getItemCount() > 0) {
                        if (mAdapter.getItem(0).status == 3) {
                            mBtnCreate.setText("提交委托书");
                        } else {
                            mBtnCreate.setText("修改委托书");
                        }
                    } else {
                        mBtnCreate.setText("新建委托书");
                    }
                    break;
                case MSG_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(LetterListActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_list);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        mCustomDialogUtil = new CustomDialogUtil();

        mTvTitle.setText("我的委托书");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with no data; rows arrive only through replaceAll in the handler.
        mAdapter = new LetterListAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);

        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                ActivityCollector.finishAll(LetterListActivity.class);
                break;
            case R.id.btnCreate:
                if (mAdapter.getItemCount() > 0) {
                    // With a row present, its company name and id-card values go to the form as
                    // extras under these keys; with no row, the form opens without extras. Both
                    // paths use REQUEST_CODE_UPDATE, so onActivityResult reloads afterwards.
                    skipForResult(new String[]{"company_name", "company_idcard"},
                            new Serializable[]{mAdapter.getItem(0).company_name, mAdapter.getItem(0).company_idcard},
                            SubmitLetterActivity.class, REQUEST_CODE_UPDATE);
                } else {
                    skipForResult(SubmitLetterActivity.class, REQUEST_CODE_UPDATE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        ActivityCollector.finishAll(LetterListActivity.class);
    }

    private void getData() {
        // The dialog opens here and is closed by whichever handler branch runs, so every callback
        // below must post one of the two messages.
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnObject(null, URLConstant.URL_COMMISSION_INFO_LIST,
                LetterBean.class, new OnHttpServiceListener() {

                    @Override
                    public void result(Object o) {
                        // obtainMessage takes a pooled Message that is already targeted at
                        // mHandler.
                        Message msg = mHandler.obtainMessage(MSG_DATA_S);
                        msg.obj = o;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error(String errMsg) {
                        Message msg = mHandler.obtainMessage(MSG_DATA_E);
                        msg.obj = errMsg;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        Message msg = mHandler.obtainMessage(MSG_DATA_E);
                        msg.obj = noNetTip;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void loadError(String errMsg) {
                        super.loadError(errMsg);
                        Message msg = mHandler.obtainMessage(MSG_DATA_E);
                        msg.obj = errMsg;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * This runs on the main thread whichever thread posts the event, and it only finishes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(EventCenter.closeActivity eventCenter) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Drops queued messages so a late reply does not touch the adapter or the dialog after
            // destroy; the dialog those messages would have closed is closed here.
            mHandler.removeCallbacksAndMessages(null);
        }
        mCustomDialogUtil.dismissDialog();
    }


    /**
     * This is the only request code this screen starts, and onActivityResult matches it.
     */
    private final int REQUEST_CODE_UPDATE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a form that was cancelled also triggers a reload.
        if (requestCode == REQUEST_CODE_UPDATE) {
            getData();
        }
    }
}
