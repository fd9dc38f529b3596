/*
 * Collects invoice details for one order and submits an invoice request. onCreate reads the order
 * id and name from the intent, binds the views, then loads saved invoice data to prefill the
 * company fields. The submit button validates the email, company name and 18-character credit code
 * in turn, stopping at the first failure. Once the confirmation dialog is accepted, it sends the
 * saved-details update and the order request, and after success it returns RESULT_OK to the
 * caller. showLoading and dismissLoading share one lazily created dialog helper.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.AppUtils;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.BIllDataTotalBean;
import com.torbetro.guangdongyaoxie.dialog.OrderBillTipDialog;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请发票
 */

public class MakeBillActivity extends BaseActivity {
    /**
     * These view fields are package-private so the binding class can assign them. They are null
     * before ButterKnife.bind runs and after unbind.
     */
    TextView mTvTitle;
    TextView mTvBillName;
    EditText mEtEmail;
    EditText mEtCompanyName;
    EditText mEtCompanyId;
    /**
     * Taken from the "orderId" extra and sent as order_id with both requests. It is null if the
     * extra was not supplied.
     */
    private String mOrderId;
    /**
     * Created on the first showLoading and reused after that; dismissLoading depends on it already
     * existing.
     */
    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_bill);
        // Must follow setContentView, because the binding searches the installed layout and throws
        // if an id is missing.
        ButterKnife.bind(this);
        mTvTitle.setText("申请发票");
        mOrderId = getIntent().getStringExtra("orderId");
        mTvBillName.setText(getIntent().getStringExtra("orderName"));
        // Starts the prefill request, which fills only the company name and code; the email box is
        // left for the user to type.
        getBillDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvMakeBill:
                makeBill();
                break;
        }
    }

    private void getBillDetail() {
        showLoading();
        // No parameters are sent. A null result or any failure leaves the fields as they are and
        // only closes the loading dialog.
        HttpServiceUtil.getDataReturnObject(null, "/api/member/getInvoice", BIllDataTotalBean.BiilBean.class,
                new OnHttpServiceListener<BIllDataTotalBean.BiilBean>() {
                    @Override
                    public void result(BIllDataTotalBean.BiilBean billDetail) {
                        if (billDetail != null) {
                            mEtCompanyName.setText(billDetail.company_name);
                            mEtCompanyId.setText(billDetail.company_idcard);
                        }
                        dismissLoading(null);
                    }

                    @Override
                    public void error(String error) {
                        dismissLoading(error);
                    }

                    @Override
                    public void notNet(String error) {
                        dismissLoading(error);
                    }

                    @Override
                    public void loadError(String error) {
                        // Calls the listener's default handling before closing the dialog and
                        // showing the message.
                        super.loadError(error);
                        dismissLoading(error);
                    }
                });
    }

    private void makeBill() {
        // Checks run in order: email empty, email format, company empty, company text check, code
        // empty, code length. The first failure shows one message and stops.
        final String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showShort(MakeBillActivity.this, "邮箱不能为空");
            return;
        }
        if (!AppUtils.isEmail(email)) {
            ToastUtil.showShort(MakeBillActivity.this, "请输入有效邮箱地址");
            return;
        }
        final String company = mEtCompanyName.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            ToastUtil.showShort(MakeBillActivity.this, "单位名称不能为空");
            return;
        }
        // When this check fails the method returns without a toast of its own.
        if (!DataConversionUtil.chinsesText(MakeBillActivity.this, company, 2)) {
            return;
        }
        final String code = mEtCompanyId.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(MakeBillActivity.this, "社会统一信用代码不能为空");
            return;
        }
        // The length must be exactly 18 after trimming: 17 or 19 characters are rejected. The
        // characters themselves are not checked here.
        if (code.length() != 18) {
            ToastUtil.showShort(MakeBillActivity.this, "请输入有效社会统一信用代码");
            return;
        }
        // Nothing is sent until the user confirms in the dialog, which shows the values that will
        // be submitted.
        new OrderBillTipDialog(this, company, code, email, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateBill gets no listener, so its outcome is not awaited or reported. Only
                // submitBillForService drives the loading dialog and the result.
                updateBill(company, code, email);
                submitBillForService(company, code, email);
            }
        }).show();
    }

    private void submitBillForService(String company, String code, String email) {
        showLoading();
        // Sends the same fields as updateBill, keyed identically, plus order_id.
        Map<String, Object> params = new HashMap<>();
        params.put("company_name", company);
        params.put("company_idcard", code);
        params.put("invoice_email", email);
        params.put("order_id", mOrderId);
        HttpServiceUtil.getDataReturnJson(params, "/api/order/orderUserInvoiceInfoApply", new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                // A non-empty message, so dismissLoading also shows it as a toast.
                dismissLoading("提交成功");
                // Waits 3000 ms so the success toast is visible before the screen closes with
                // RESULT_OK.
                GDYXApplication.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 3000L);
            }

            @Override
            public void error(String error) {
                // On failure the dialog closes and the screen stays open, so the user can retry.
                dismissLoading(error);
            }

            @Override
            public void notNet(String error) {
                dismissLoading(error);
            }
        });
    }

    /**
     * Saves the entered details with the same keys the prefill reads back (company_name and
     * company_idcard), so the next visit can prefill them.
     */
    private void updateBill(String company, String code, String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("company_name", company);
        params.put("company_idcard", code);
        params.put("invoice_email", email);
        params.put("order_id", mOrderId);
        HttpServiceUtil.getDataReturnJson(params, "/api/member/updateInvoice", null);
    }

    private void showLoading() {
        // The first call creates the helper, and later calls reuse it.
        if (mCustomDialogUtil == null) {
            mCustomDialogUtil = new CustomDialogUtil();
        }
        mCustomDialogUtil.showDialog(MakeBillActivity.this);
    }

    private void dismissLoading(String message) {
        // Precondition: showLoading has run at least once, otherwise mCustomDialogUtil is null
        // here. A null or empty message skips the toast.
        mCustomDialogUtil.dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(MakeBillActivity.this, message);
        }
    }

    /**
     * Opens this screen for a result. The keys "orderId" and "orderName" must match the extras
     * read in onCreate, and requestCode comes back with RESULT_OK after a successful submit.
     */
    public static void skipToCuurent(BaseActivity context, int requestCode, String orderId, String orderName) {
        context.skipForResult(new String[]{"orderId", "orderName"}, new Serializable[]{orderId, orderName},
                MakeBillActivity.class, requestCode);
    }
}
