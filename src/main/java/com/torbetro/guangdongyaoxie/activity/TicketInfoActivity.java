/*
 * Shows a refreshable list of invoice records fetched from the server. onCreate binds the views,
 * wires pull-to-refresh through RefreshHandler, attaches an empty TicketInfoAdapter, shows a
 * loading dialog and starts the first request. getInvoiceList sends an empty parameter map to the
 * invoice-list URL. Each of its callbacks switches to the UI thread, dismisses the dialog, and
 * then either replaces the adapter contents with the parsed list or shows a toast. The list is
 * loaded again on pull-to-refresh and when a screen started with REQUEST_CODE_UPDATE returns
 * RESULT_OK.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.TicketInfoAdapter;
import com.torbetro.guangdongyaoxie.bean.TicketInfoBean;
import com.torbetro.guangdongyaoxie.utils.RefreshHandler;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发票信息管理
 */
public class TicketInfoActivity extends BaseActivity implements RefreshHandler.OnActionListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    TextView mTvTitle;
    RecyclerView mRecyclerView;
    SuperSwipeRefreshLayout mRefreshLayout;
    private TicketInfoAdapter adapter;
    /**
     * Holds the most recently loaded list; each successful response replaces it as a whole.
     */
    List<TicketInfoBean.DataBean.InvoiceListBean> invoice_list;
    private CustomDialogUtil mCustomDialogUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_info);
        // Must come after setContentView so that the views to bind already exist; every view
        // access below depends on it.
        ButterKnife.bind(this);
        mTvTitle.setText("发票信息");
        invoice_list = new ArrayList<>();
        RefreshHandler refreshHandler = new RefreshHandler(mRefreshLayout);
        refreshHandler.setOnActionListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCustomDialogUtil=new CustomDialogUtil();
        // The adapter starts with no items; replaceAll fills it once a request succeeds.
        adapter = new TicketInfoAdapter(this, null);
        mRecyclerView.setAdapter(adapter);
        // The dialog is shown before the first request, and each of the three callbacks dismisses
        // it, so it closes on success, on a server error and when there is no network.
        mCustomDialogUtil.showDialog(this);
        getInvoiceList();
    }

    /**
     * Requests the full invoice list; every result, whether data, error text or no-network text,
     * is handled on the UI thread.
     */
    private void getInvoiceList() {
        HashMap<String, Object> params = new HashMap<>();
        HttpServiceUtil.getDataReturnJson(params, URLConstant.URL_GET_INVOICELIST, new OnHttpServiceListener() {
            @Override
            public void result(final Object o) {
                // The callbacks can arrive off the main thread, so all view and adapter work is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        // The success payload is used as a JSON string and parsed with Gson into
                        // TicketInfoBean; its data.invoice_list then replaces everything the
                        // adapter held.
                        String json = (String) o;
                        TicketInfoBean ticketInfoBean = new Gson().fromJson(json, TicketInfoBean.class);
                        invoice_list = ticketInfoBean.getData().getInvoice_list();
                        adapter.replaceAll(invoice_list);
                    }
                });
            }

            @Override
            public void error(final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(TicketInfoActivity.this, errMsg);
                    }
                });

            }

            @Override
            public void notNet(final String noNetTip) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(TicketInfoActivity.this, noNetTip);
                    }
                });

            }
        });
    }


    @Override
    public void onRefresh() {
        // The refresh indicator is hidden before the request starts; a pull-to-refresh reload
        // shows neither the indicator nor the loading dialog.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        getInvoiceList();
    }

    @Override
    public void onLoadMore() {
        // The whole list comes from a single request, so any load-more attempt is switched off at
        // once.
        mRefreshLayout.setLoadMore(false);
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; it closes the screen.
        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for REQUEST_CODE_UPDATE that comes back with RESULT_OK reloads the list;
        // other request codes and cancelled results leave it as it is.
        if(requestCode == REQUEST_CODE_UPDATE){
            if(resultCode == RESULT_OK){
                //更新数据
                getInvoiceList();
            }
        }
    }

    /**
     * Public so that a screen started for a result can use the same code that onActivityResult
     * checks.
     */
    public static final int REQUEST_CODE_UPDATE = 0x01;
}
