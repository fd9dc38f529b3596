/*
 * Lists face-to-face training classes page by page and turns a tapped class into an order.
 * getCourseData requests one page, and each network callback posts a message to mHandler, which
 * then updates the list, the empty view or a toast on the main thread. mPage is the shared page
 * cursor: refresh resets it to 0, and each non-empty page moves it on by one. Tapping a class that
 * has course material calls submitClass, whose result either opens the entrust dialog
 * (order_status 5) or passes type and order id to FaceCourseChooseDetailActivity. A closeActivity
 * event on the EventBus finishes the screen, so the register in onCreate and the unregister in
 * onDestroy must stay paired.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.FaceCourseChooseAdapter;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.FaceCourseBean;
import com.torbetro.guangdongyaoxie.bean.OrderBean;
import com.torbetro.guangdongyaoxie.utils.RefreshHandler;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceCourseChooseActivity extends BaseActivity implements RefreshHandler.OnActionListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.llDefault)
    LinearLayout mLLDefault;
    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    private FaceCourseChooseAdapter mAdapter;
    /**
     * Screen type read from the launching intent, defaulting to 1; 4 selects the other-classes
     * title, and the value is sent with each order and passed on to the detail screen.
     */
    private int mType;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Page cursor naming the next page to request. It only grows when a page comes back non-empty,
     * so mPage > 0 in the handler means some rows are already on screen.
     */
    private int mPage = 0;

    /**
     * Message codes for mHandler: course-list outcomes use 0, 1, 3 and 4, and order outcomes use 2
     * and 5.
     */
    private final int MSG_COURSE_S = 0;
    private final int MSG_COURSE_E = 1;
    private final int MSG_SUBMIT_S = 2;
    private final int MSG_COURSE_LOAD_ERROR = 3;
    private final int MSG_COURSE_NO_NET = 4;
    private final int MSG_SUBMIT_E = 5;

    /**
     * Created with the activity on the main thread, so every message is handled there and may
     * touch views, whatever thread the HTTP callbacks run on.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COURSE_S:
                    mCustomDialogUtil.dismissDialog();
                    List<FaceCourseBean> list = (List<FaceCourseBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mLLDefault.setVisibility(View.GONE);
                        // Example: the first call sends p=0, replaces the list with up to 20 rows
                        // and sets mPage to 1; a load-more then sends p=1, appends its rows and
                        // sets mPage to 2.
                        if (mPage > 0) {
                            mAdapter.addAll(list);
                        } else {
                            mAdapter.replaceAll(list);
                        }
                        mPage++;
                    } else {
                        // An empty page after earlier pages only means the end was reached, so the
                        // rows already shown stay and a toast is raised instead.
                        if (mPage > 0) {
                            ToastUtil.showShort(FaceCourseChooseActivity.this, "暂无更多数据");
                        } else {
                            mRefreshLayout.setVisibility(View.GONE);
                            setEmpty(R.mipmap.icon_empty_course, "暂无课程");
                        }
                    }
                    break;
                case MSG_COURSE_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showShort(FaceCourseChooseActivity.this, error);
                    // A failed load-more keeps the pages already shown; the toast tells of it.
                    if (mPage > 0) {
                        break;
                    }
                    mRefreshLayout.setVisibility(View.GONE);
                    setEmpty(R.mipmap.icon_empty_course, "暂无课程");
                    break;
                case MSG_SUBMIT_S:
                    mCustomDialogUtil.dismissDialog();
                    OrderBean bean = (OrderBean) msg.obj;
                    if (null != bean) {
                        // Status 5 shows the entrust dialog instead of opening the order detail.
                        if (bean.order_status == 5) {
                            noEntrustDialog();
                        } else {
                            String[] keys = {"type","id"};
                            // The order id from the server, not the class id, goes to the detail
                            // screen, which loads the order with it.
                            Serializable[] values = {mType,bean.order_id};
                            skip(keys,values,FaceCourseChooseDetailActivity.class,true);
                        }

                    } else {
                        ToastUtil.showShort(FaceCourseChooseActivity.this, "生成订单失败");
                    }
                    break;
                case MSG_COURSE_NO_NET://无网络
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(FaceCourseChooseActivity.this, (String) msg.obj);
                    // As with MSG_COURSE_E, only a failure on the first page swaps the list for
                    // the retry view; this case and MSG_COURSE_LOAD_ERROR differ only in the flag
                    // passed to setEmpty.
                    if (mPage > 0) {
                        break;
                    }
                    mRefreshLayout.setVisibility(View.GONE);
                    setEmpty(false, mOnClickListener);
                    break;
                case MSG_COURSE_LOAD_ERROR://加载失败
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(FaceCourseChooseActivity.this, (String) msg.obj);
                    if (mPage > 0) {
                        break;
                    }
                    mRefreshLayout.setVisibility(View.GONE);
                    setEmpty(true, mOnClickListener);
                    break;
                case MSG_SUBMIT_E://其他错误
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(FaceCourseChooseActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Retry action for the empty view; it reloads with the current mPage, which is 0 whenever that
     * view is shown.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getCourseData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_course_chhose);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra("type", 1);
        mCustomDialogUtil = new CustomDialogUtil();
        if (mType == 4) {
            mTvTitle.setText("其他培训班");
        } else {
            mTvTitle.setText("面授培训班");
        }
        // Routes pull-to-refresh and load-more from the layout to onRefresh and onLoadMore.
        new RefreshHandler(mRefreshLayout).setOnActionListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; the first MSG_COURSE_S fills it.
        mAdapter = new FaceCourseChooseAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                FaceCourseBean faceCourseBean = mAdapter.getItem(position);
                // Only classes with at least one course_ware entry can be ordered; a null or empty
                // list just shows a toast.
                if (faceCourseBean.course_ware != null && faceCourseBean.course_ware.size() >= 1) {
                    submitClass(mAdapter.getItem(position).id,mAdapter.getItem(position).year);
                } else {
                    ToastUtil.showShort(FaceCourseChooseActivity.this, "暂无课程");
                }
            }
        });
        getCourseData();
    }

    @OnClick({R.id.imgBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Sends p, pageSize and type to the face_course endpoint and maps each of the four outcomes to
     * its own handler message. The loading dialog shown here is dismissed by whichever message
     * arrives.
     */
    private void getCourseData() {
        Map<String, Object> params = new HashMap<>();
        params.put("p", mPage);
        params.put("pageSize", 20);

        if (mType == 1) {//面授
            params.put("type", 1);
        } else if (mType == 4) {//其他
            return;
        } else {
            params.put("type", 1);
        }
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnArray(params, "/api/Class/face_course", FaceCourseBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                android.os.Message message = mHandler.obtainMessage(MSG_COURSE_S);
                message.obj = o;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String str) {
                android.os.Message message = mHandler.obtainMessage(MSG_COURSE_E);
                message.obj = str;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String str) {
                android.os.Message message = mHandler.obtainMessage(MSG_COURSE_NO_NET);
                message.obj = str;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String str) {
                super.loadError(str);
                android.os.Message message = mHandler.obtainMessage(MSG_COURSE_LOAD_ERROR);
                message.obj = str;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Creates an order for the tapped class from its id, its year and mType. Every failure kind,
     * including no network, ends in MSG_SUBMIT_E and a toast, and the list is left untouched.
     */
    private void submitClass(String id,String year) {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("classe_id", id);
        params.put("type", mType);
        params.put("year",year);
        HttpServiceUtil.getDataReturnObject(params, "/api/Class/creatOrder", OrderBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                android.os.Message message = mHandler.obtainMessage(MSG_SUBMIT_S);
                message.obj = o;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String str) {
                android.os.Message message = mHandler.obtainMessage(MSG_SUBMIT_E);
                message.obj = str;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String str) {
                android.os.Message message = mHandler.obtainMessage(MSG_SUBMIT_E);
                message.obj = str;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String str) {
                super.loadError(str);
                android.os.Message message = mHandler.obtainMessage(MSG_SUBMIT_E);
                message.obj = str;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Shows a centred wrap-content dialog built from layout_no_entrust_pop. Touching outside it
     * only dismisses it, while its close button dismisses it, opens MyLetterActivity and finishes
     * this screen.
     */
    public void noEntrustDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_no_entrust_pop, null);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setAttributes(wl);
        dialog.setContentView(view, wl);
        view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(FaceCourseChooseActivity.this, MyLetterActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dropping queued messages keeps a late HTTP result from updating views after the activity
        // is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; the loading dialog shows progress for the reload
        // instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Resetting to 0 makes the next MSG_COURSE_S replace the list rather than append to it.
        mPage = 0;
        getCourseData();
    }

    @Override
    public void onLoadMore() {
        // The page is not changed here: mPage already points at the next page, so this request
        // fetches it and a non-empty result is appended.
        mRefreshLayout.setLoadMore(false);
        getCourseData();
    }

    /**
     * Any screen posting closeActivity on the EventBus finishes this one; MAIN thread mode runs
     * finish on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(EventCenter.closeActivity event) {
        finish();
    }
}
