/*
 * Loads invoice details from "/api/member/getInvoiceInfo" and shows them in a scrollable panel.
 * onCreate binds the views and calls getData. getData shows a loading dialog and requests a
 * BillBean. Each listener callback wraps its payload in a Message with one of four codes and sends
 * it to mHandler. handleMessage dismisses the dialog and either fills the text views or hides the
 * panel and shows an empty state. On the no-network and load-error paths the empty state gets
 * mOnListener, so tapping it calls getData again.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.BillBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

public class BillInfoActivity extends BaseActivity {

    // Views are bound by BillInfoActivity_ViewBinding
    TextView mTvTitle;
    /**
     * Made visible only when a non-null BillBean arrives; every other outcome sets it to GONE.
     */
    NestedScrollView mNsContent;
    /**
     * Set to GONE only on the non-null success path; nothing in this class makes it visible again.
     */
    LinearLayout mLLDefault;
    TextView mTvCompanyName;
    /**
     * Gets the same company_name as mTvCompanyName, just as mTvCCode duplicates mTvCompanyCode's
     * company_idcard.
     */
    TextView mTvCName;
    TextView mTvCompanyCode;
    TextView mTvCCode;
    TextView mTvAddress;
    TextView mTvPhone;
    TextView mTvBank;
    TextView mTvBankAccount;

    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Values for msg.what; each of the four callbacks in getData sends exactly one of these codes,
     * and handleMessage switches on them.
     */
    private final int MSG_GET_DATA_S = 0;
    private final int MSG_GAT_DATA_E = 1;
    private final int MSG_NO_NET = 2;
    private final int MSG_LOAD_ERROR = 3;
    /**
     * Every branch dismisses the dialog first, so the loading indicator shown by getData closes
     * whatever the outcome.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    BillBean billBean = (BillBean) msg.obj;
                    // A successful call that yields null gets the plain empty state, with no toast
                    // and no retry listener.
                    if (billBean != null) {
                        mLLDefault.setVisibility(View.GONE);
                        mNsContent.setVisibility(View.VISIBLE);
                        mTvCompanyName.setText(billBean.company_name);
                        mTvCName.setText(billBean.company_name);
                        mTvCompanyCode.setText(billBean.company_idcard);
                        mTvCCode.setText(billBean.company_idcard);
                        mTvAddress.setText(billBean.register_address);
                        mTvPhone.setText(billBean.phone);
                        mTvBank.setText(billBean.bank_name);
                        mTvBankAccount.setText(billBean.bank_account);
                    } else {
                        // The no-argument setEmpty is used here and for server errors, so these
                        // cases offer no retry, unlike the no-network and load-error branches.
                        setEmpty();
                        mNsContent.setVisibility(View.GONE);
                    }
                    break;
                case MSG_GAT_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showShort(BillInfoActivity.this, error);
                    setEmpty();
                    mNsContent.setVisibility(View.GONE);
                    break;
                case MSG_NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    String noNet = (String) msg.obj;
                    ToastUtil.showShort(BillInfoActivity.this, noNet);
                    // Passing mOnListener lets the user tap the empty state to request the data
                    // again.
                    setEmpty(true, mOnListener);
                    mNsContent.setVisibility(View.GONE);
                    break;
                case MSG_LOAD_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String loadError = (String) msg.obj;
                    ToastUtil.showShort(BillInfoActivity.this, loadError);
                    setEmpty(true, mOnListener);
                    mNsContent.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Retry handler; each tap starts a fresh request and shows the dialog again.
     */
    private View.OnClickListener mOnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);
        ButterKnife.bind(this);
        mTvTitle.setText("开票资料");
        // The dialog helper must exist before getData runs, because getData shows it straight
        // away.
        mCustomDialogUtil = new CustomDialogUtil();
        getData();
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; ButterKnife routes its clicks here through the view
        // binding.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Each call opens the dialog and sends one request. The outcome is never handled here: it
     * reaches the views only through mHandler.
     */
    private void getData() {
        mCustomDialogUtil.showDialog(this);
        // BillBean.class tells the helper what type to return, which is why handleMessage can cast
        // msg.obj to BillBean.
        HttpServiceUtil.getDataReturnObject(null, "/api/member/getInvoiceInfo", BillBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object o) {
                // obtainMessage takes a pooled Message already aimed at mHandler, so sendMessage
                // needs no explicit target.
                Message message = mHandler.obtainMessage(MSG_GET_DATA_S);
                message.obj = o;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String s) {
                Message message = mHandler.obtainMessage(MSG_GAT_DATA_E);
                message.obj = s;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String s) {
                Message message = mHandler.obtainMessage(MSG_NO_NET);
                message.obj = s;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String s) {
                // Calls the listener's own loadError before logging and forwarding the message,
                // keeping whatever that base behaviour does.
                super.loadError(s);
                Log.e("---------", "----222----" + s);
                Message message = mHandler.obtainMessage(MSG_LOAD_ERROR);
                message.obj = s;
                mHandler.sendMessage(message);
            }
        });
    }
}
