/*
 * Shows and edits the user's invoice details, which are a company name and a credit code of at
 * most 18 characters, and lists existing invoices below them. onCreate starts two separate
 * requests: getData fills the two fields and getInvoiceList fills the list, and each one shows the
 * shared progress dialog. The network callbacks only post a Message to mHandler. Its handleMessage
 * switches on the TYPE_ constants to update views, show errors as toasts and dismiss the dialog.
 * saveInfo sends edits to the server. When the screen was opened with needFinish, it returns
 * RESULT_OK 3000 ms after a successful save.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.BillDataAdapter;
import com.torbetro.guangdongyaoxie.adapter.TicketInfoAdapter;
import com.torbetro.guangdongyaoxie.bean.BIllDataTotalBean;
import com.torbetro.guangdongyaoxie.bean.TicketInfoBean;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票信息
 * 修改发票信息
 */
public class BillDataActivity extends BaseActivity implements BillDataAdapter.OnBillDataListener {


    //发票列表请求失败类型
    private static final int TYPE_LIST_ERROR = 3;
    //发票列表获取成功，有数据
    private static final int TYPE_LIST_DATA = 2;
    //发票列表请求失败类型无网络
    private static final int TYPE_LIST_NET = 4;
    //发票成功后返回上一级界面 type
    private static final int TYPE_SUCCESS_SKIP = 6;
    //开票信息获取成功类型
    private static final int TYPE_GET_DATA = 5;
    //开票信息保存成功
    private static final int TYPE_SAVE_SUCCESS = 1;
    //错误弹框 type
    private static final int TYPE_ERROR_TIP = 0;
    /**
     * These view fields are filled by BillDataActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null by unbind.
     */
    TextView mTvTitle;
    RecyclerView mRecyclerView;
    EditText mEtCompanyName;
    EditText mEtCompanyId;
    /**
     * A single dialog helper is used by all three requests; each handled message that ends a
     * request dismisses it.
     */
    private CustomDialogUtil mCustomDialogUtil;
    private TicketInfoAdapter mAdapter;
    /**
     * Read from the needFinish extra; when true, a successful save closes the screen with
     * RESULT_OK after 3000 ms.
     */
    private boolean mNeedFinish;
    TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_data);
        // Keeps the soft keyboard hidden when the screen opens, even though two edit fields are on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come after setContentView so the binding can find the views by id.
        ButterKnife.bind(this);
        mNeedFinish = getIntent().getBooleanExtra("needFinish", false);
        mTvTitle.setText("开票信息");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //社会信用代码限制输入18位
        mEtCompanyId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        mCustomDialogUtil = new CustomDialogUtil();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; handling TYPE_LIST_DATA, TYPE_LIST_NET or
        // TYPE_LIST_ERROR fills it through replaceAll.
        mAdapter = new TicketInfoAdapter(this, null, this);
        mRecyclerView.setAdapter(mAdapter);
        // The two loads do not wait for each other, so their results can arrive in either order.
        getData();
        getInvoiceList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:

                finish();

                break;
            case R.id.tvSubmit:

                saveInfo();

                break;
        }
    }

    /**
     * Overridden so every toast on this screen, error messages included, is shown as a short
     * toast.
     */
    @Override
    protected void showLongToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * Checks run in order and stop at the first failure: empty name, then a false result from
     * DataConversionUtil.chinsesText, then empty credit code. The credit code is only checked for
     * being empty; its 18-character cap comes from the input filter.
     */
    private void saveInfo() {
        //公司名称
        String companyName = mEtCompanyName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            showLongToast("请输入单位名称");
            return;
        }
        if(!DataConversionUtil.chinsesText(this,companyName,2)){
            return;
        }

        //社会信用代码
        String creditId = mEtCompanyId.getText().toString().trim();
        if (TextUtils.isEmpty(creditId)) {
            showLongToast("请输入社会统一信用代码");
            return;
        }
        // The keys company_name and company_idcard are the same fields that TYPE_GET_DATA reads
        // back from getInvoice.
        Map<String, Object> parame = new HashMap<>();
        parame.put("company_name", companyName);
        parame.put("company_idcard", creditId);
        mCustomDialogUtil.showDialog(this);
        Log.e("-------","---参数-----"+parame+"----"+companyName+"-----"+creditId);
        // Every failure path, including no network, becomes TYPE_ERROR_TIP, which shows the
        // message as a toast; only success posts TYPE_SAVE_SUCCESS.
        HttpServiceUtil.getDataReturnData(parame, "/api/member/updateInvoice", new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                Message message = mHandler.obtainMessage(TYPE_SAVE_SUCCESS);
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String errMsg) {
                Message message = mHandler.obtainMessage(TYPE_ERROR_TIP);
                message.obj = errMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String noNetTip) {
                Message message = mHandler.obtainMessage(TYPE_ERROR_TIP);
                message.obj = noNetTip;
                mHandler.sendMessage(message);

            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(TYPE_ERROR_TIP);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 获取信息
     */
    private void getData() {
        mCustomDialogUtil.showDialog(this);
        // HttpServiceUtil maps the response to a BiilBean, which arrives as msg.obj in
        // TYPE_GET_DATA; a null result leaves both fields unchanged.
        HttpServiceUtil.getDataReturnObject(null, "/api/member/getInvoice", BIllDataTotalBean.BiilBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                Message message = mHandler.obtainMessage(TYPE_GET_DATA);
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String errMsg) {
                Message message = mHandler.obtainMessage(TYPE_ERROR_TIP);
                message.obj = errMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String noNetTip) {
                Message message = mHandler.obtainMessage(TYPE_ERROR_TIP);
                message.obj = noNetTip;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(TYPE_ERROR_TIP);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void reload() {
        getInvoiceList();
    }

    //发票列表
    private void getInvoiceList() {
        mCustomDialogUtil.showDialog(this);
        // The list request is sent with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        HttpServiceUtil.getDataReturnJson(params, URLConstant.URL_GET_INVOICELIST, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                Message message = mHandler.obtainMessage(TYPE_LIST_DATA);
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String errMsg) {
                Message message;
                // The server's "no invoices" message is treated as a success with an empty body,
                // so the list shows the empty placeholder instead of the error row; any other
                // message goes to TYPE_LIST_ERROR.
                if ("暂无发票信息".equals(errMsg)) {
                    message = mHandler.obtainMessage(TYPE_LIST_DATA);
                    message.obj = "";
                } else {
                    message = mHandler.obtainMessage(TYPE_LIST_ERROR);
                    message.obj = errMsg;
                }
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String noNetTip) {
                // No network has its own message type so the list can show a separate placeholder
                // row.
                Message message = mHandler.obtainMessage(TYPE_LIST_NET);
                message.obj = noNetTip;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 refreshes both the form and the list; the result code is not
        // checked.
        if (requestCode == 1) {
            getData();
            getInvoiceList();
        }
    }

    /**
     * Built on the main thread along with the activity, so handleMessage runs there and can touch
     * views whichever thread posted the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_ERROR_TIP:
                    mCustomDialogUtil.dismissDialog();
                    String errMsg = (String) msg.obj;
                    showLongToast(errMsg);
                    break;
                case TYPE_SAVE_SUCCESS:
                    mCustomDialogUtil.dismissDialog();
                    showLongToast("保存开票信息成功");
                    if(mNeedFinish){
                        // Schedules TYPE_SUCCESS_SKIP for 3000 ms later; without needFinish the
                        // screen stays open after saving.
                        mHandler.sendEmptyMessageDelayed(TYPE_SUCCESS_SKIP, 3000);
                    }
                    break;
                case TYPE_GET_DATA:
                    mCustomDialogUtil.dismissDialog();
                    BIllDataTotalBean.BiilBean data = (BIllDataTotalBean.BiilBean) msg.obj;
                    if (data != null) {
                        //公司id
                        mEtCompanyId.setText(data.company_idcard);
                        //公司名
                        mEtCompanyName.setText(data.company_name);
                    }
                    break;
                case TYPE_SUCCESS_SKIP:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case TYPE_LIST_DATA:
                    mCustomDialogUtil.dismissDialog();
                    // The response is "" when the server reported no invoices, and the empty check
                    // then skips the Gson parse.
                    String response = (String) msg.obj;

                    List<TicketInfoBean.DataBean.InvoiceListBean> invoice_list = null;
                    if (!TextUtils.isEmpty(response)) {
                        TicketInfoBean ticketInfoBean = new Gson().fromJson(response, TicketInfoBean.class);
                        invoice_list = ticketInfoBean.getData().getInvoice_list();

                    }
                    // A missing or empty list is replaced by one row with dataType 1, and mTvTip
                    // is hidden; a real list shows mTvTip. For example, 3 invoices give 3 rows and
                    // a visible tip, and 0 give a single placeholder row.
                    if (invoice_list == null || invoice_list.size() < 1) {
                        invoice_list = new ArrayList<>();
                        TicketInfoBean.DataBean.InvoiceListBean invoiceListBean = new TicketInfoBean.DataBean.InvoiceListBean();
                        invoiceListBean.setDataType(1);

                        invoice_list.add(invoiceListBean);
                        mTvTip.setVisibility(View.GONE);
                    } else {
                        mTvTip.setVisibility(View.VISIBLE);
                    }
                    mAdapter.replaceAll(invoice_list);
                    break;
                case TYPE_LIST_NET:
                    //无网络
                    mCustomDialogUtil.dismissDialog();
                    // One row with dataType 3 stands in for the list when there is no network;
                    // mTvTip keeps its current visibility.
                    List<TicketInfoBean.DataBean.InvoiceListBean> listBeans = new ArrayList<>();
                    TicketInfoBean.DataBean.InvoiceListBean invoiceListBean1 = new TicketInfoBean.DataBean.InvoiceListBean();
                    invoiceListBean1.setDataType(3);
                    listBeans.add(invoiceListBean1);
                    mAdapter.replaceAll(listBeans);
                    break;
                case TYPE_LIST_ERROR:
                    //有网络请求失败
                    mCustomDialogUtil.dismissDialog();
                    // dataType 2 marks a request that failed while online, which covers every
                    // error message except the "no invoices" one.
                    List<TicketInfoBean.DataBean.InvoiceListBean> listBeans2 = new ArrayList<>();
                    TicketInfoBean.DataBean.InvoiceListBean invoiceListBean2 = new TicketInfoBean.DataBean.InvoiceListBean();
                    invoiceListBean2.setDataType(2);
                    listBeans2.add(invoiceListBean2);
                    mAdapter.replaceAll(listBeans2);
                    break;


            }

        }
    };

}
