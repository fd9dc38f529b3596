/*
 * Shows the current user's credit records for one of two course types, switched by two tab text
 * views. queryCredit is the single loading path: it shows the dialog, restyles the tabs for
 * mCourseType and requests a MyCreditBean keyed by the user's idcard from an endpoint chosen by
 * that type. The callbacks forward results to mHandler, which gives the adapter the list that
 * getSelfCredits returns for mCourseType, or clears it. Pull-to-refresh reloads the same type, and
 * load-more is switched off at once. Tapping an item opens images in DisplayImageActivity and
 * other files in PDFCourseActivity.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.CreditProveAdapter;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.bean.MyCreditBean;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.PermissionsUtil;
import com.torbetro.guangdongyaoxie.utils.RefreshHandler;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学分证明
 */
public class CreditProveActivity extends BaseActivity implements RefreshHandler.OnActionListener {

    TextView mTvTitle;
    TextView mTvClassCourse;
    TextView mTvPublicCourse;
    RecyclerView mRecyclerView;

    private CreditProveAdapter adapter;
    /**
     * Starts empty and is replaced by the list from each successful response; it keeps its old
     * contents when a response carries no data.
     */
    private List<MyCreditBean.CreditBean> items;

    SuperSwipeRefreshLayout mRefreshLayout;
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Starts on class_course. onClick changes it before calling queryCredit, and the handler reads
     * it again when the response arrives.
     */
    private LongRangeStudyAdapter.CourseType mCourseType = LongRangeStudyAdapter.CourseType.class_course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_prove);
        ButterKnife.bind(this);
        items = new ArrayList<>();
        this.mTvTitle.setText("学分证明");
        // Refresh and load-more gestures on mRefreshLayout are routed to this activity's onRefresh
        // and onLoadMore.
        RefreshHandler refreshHandler = new RefreshHandler(mRefreshLayout);
        refreshHandler.setOnActionListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCustomDialogUtil = new CustomDialogUtil();
        adapter = new CreditProveAdapter(this, null, mCourseType, new CreditProveAdapter.OnItemClickListener() {
            @Override
            public void downlaodFile(String fileUrl, String name) {
                if (TextUtils.isEmpty(fileUrl)) {
                    showToast("无下载链接");
                    return;
                }
                Log.e("---------", "----下载链接---" + fileUrl);
                // A URL such as ".../a.jpg" is passed unchanged to DisplayImageActivity under the
                // keys title and url.
                if (fileUrl.endsWith(".png") || fileUrl.endsWith(".jpg")) {
                    String[] keys = {"title", "url"};
                    Serializable[] values = {name, fileUrl};
                    skip(keys, values, DisplayImageActivity.class, false);
                } else {
                    // Any other URL has its last extension replaced: ".../cert.doc" becomes
                    // ".../cert.pdf" and is passed to PDFCourseActivity under the keys name and
                    // url.
                    String downlaodUrl = fileUrl.substring(0, fileUrl.lastIndexOf(".")) + ".pdf";
                    String[] keys = {"name", "url"};
                    Serializable[] values = {name, downlaodUrl};
                    skip(keys, values, PDFCourseActivity.class, false);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        queryCredit();
    }

    private boolean hasStoragePermissions() {
        return new PermissionsUtil(this).storagePermissions();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the dialog shown in queryCredit covers the loading
        // instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        queryCredit();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so load-more is ended as soon as it starts.
        mRefreshLayout.setLoadMore(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvClassCourse:
                // The type must be set before queryCredit, which reads it for both the tab styling
                // and the endpoint.
                mCourseType = LongRangeStudyAdapter.CourseType.class_course;
                queryCredit();
                break;
            case R.id.tvPublicCourse:
                mCourseType = LongRangeStudyAdapter.CourseType.public_course;
                queryCredit();
                break;
        }
    }

    private void queryCredit() {
        mCustomDialogUtil.showDialog(CreditProveActivity.this);
        // The selected tab gets white text on the selected background, and the other gets the
        // status color on the unselected background.
        if (mCourseType == LongRangeStudyAdapter.CourseType.class_course) {
            mTvClassCourse.setTextColor(getResources().getColor(R.color.white));
            mTvClassCourse.setBackgroundResource(R.drawable.shape_credit_select_bg);
            mTvPublicCourse.setTextColor(getResources().getColor(R.color.status));
            mTvPublicCourse.setBackgroundResource(R.drawable.shape_credit_unselect_bg);
        } else {
            mTvPublicCourse.setTextColor(getResources().getColor(R.color.white));
            mTvPublicCourse.setBackgroundResource(R.drawable.shape_credit_select_bg);
            mTvClassCourse.setTextColor(getResources().getColor(R.color.status));
            mTvClassCourse.setBackgroundResource(R.drawable.shape_credit_unselect_bg);
        }

        Map<String, Object> params = new HashMap<>();
        User user = User.getInstance();
        params.put("idcard", user.getIdcard());
        String api;
        // Public courses use the literal path; class courses, and a null type, fall through to
        // URL_SEARCH_CREDIT.
        if (mCourseType != null && mCourseType == LongRangeStudyAdapter.CourseType.public_course) {
            api = "/api/credit/search_credit";
        } else {
            api = URLConstant.URL_SEARCH_CREDIT;
        }
        // MyCreditBean.class is the type the response is parsed into; result delivers it as an
        // Object that the handler casts back.
        HttpServiceUtil.getDataReturnObject(params, api, MyCreditBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                Message msg = mHandler.obtainMessage(MSG_DATA_S);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    private final int MSG_DATA_S = 0;
    private final int MSG_DATA_E = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    MyCreditBean data = (MyCreditBean) msg.obj;
                    // When data is null, items keeps the previous list, so the earlier records are
                    // shown again.
                    if (data != null) {
                        items = data.getSelfCredits(mCourseType);
                    }
                    // The adapter receives the type before its rows change.
                    adapter.setCourseType(mCourseType);
                    // An empty list shows the 暂无数据 toast and clears the adapter instead of
                    // replacing its rows.
                    if (items.size() > 0) {
                        adapter.replaceAll(items);
                    } else {
                        ToastUtil.showShort(CreditProveActivity.this, "暂无数据");
                        adapter.clear();
                    }
                    break;
                case MSG_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showShort(CreditProveActivity.this, error);
                    break;
            }
        }
    };
}
