/*
 * Loads one page of news items for category 19 into a list and opens the tapped item's detail
 * page. onCreate sets up the list with an empty adapter and starts the request. Each of the
 * request's four callbacks posts a message to mHandler, and handleMessage makes all the view
 * changes: it dismisses the progress dialog, then fills the list on success or hides it and shows
 * the default layout on failure. The load-error and no-network branches pass mLoadListener to
 * setEmpty, and that listener reruns the request. onDestroy drops queued messages.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.EmployeeStyleAdapter;
import com.torbetro.guangdongyaoxie.bean.NewsBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class EmployeeStyleActivity extends BaseActivity {
    TextView mTvTitle;
    RecyclerView mRecyclerView;
    LinearLayout mLLDefault;
    private EmployeeStyleAdapter mAdapter;
    /**
     * Shown at the start of every getNewsData call and dismissed in each handler branch.
     */
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Message codes for mHandler; each callback in getNewsData sends exactly one, so the values
     * must stay distinct for the switch.
     */
    private final int MSG_TYPE_GET_DATA_S = 0;//获取数据成功
    private final int MSG_TYPE_GET_DATA_E = 1; //获取数据失败
    private final int MSG_TYPE_GET_DATA_E_LOAD = 5;//加载失败
    private final int MSG_TYPE_GET_DATA_E_NET = 6;//没有网络


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_style);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("会员风采");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts without data; setData fills it through replaceAll once the request answers.
        mAdapter = new EmployeeStyleAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int itemViewType, int position) {
                NewsBean newsBean = mAdapter.getItem(position);
                // For an item whose id is 42, the detail URL is URL_NEWS_DETAIL + "?id=42".
                String url = URLConstant.URL_NEWS_DETAIL + "?id=" +newsBean.id;
                skip("url",url,ActionUrlActivity.class,false);
            }
        });
        getNewsData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Runs from onCreate and again from mLoadListener on retry; each run asks for page 1 with a
     * limit of 100, so there is no paging.
     */
    private void getNewsData() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> data = new HashMap<>();
        data.put("category_id", 19);
        data.put("page", 1);
        data.put("limit", 100);
        HttpServiceUtil.getDataReturnArray(data, "/api/index/index", NewsBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                // The callbacks never touch views; they forward the result to mHandler so the list
                // is updated on the handler's thread.
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_S);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String errorMsg) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E);
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_NET);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_LOAD);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

        });
    }

    /**
     * Built without a Looper argument while the activity is created, so it is bound to the main
     * thread's Looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GET_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    // The unchecked cast depends on getDataReturnArray having been given
                    // NewsBean.class in getNewsData.
                    List<NewsBean> newsBeanList = (List<NewsBean>) msg.obj;
                    setData(newsBeanList);
                    break;
                case MSG_TYPE_GET_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String errorMsg = (String) msg.obj;
                    // Falls back to a default failure text when the error arrives empty or null.
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = "获取数据失败";
                    }
                    ToastUtil.showShort(EmployeeStyleActivity.this, errorMsg);
                    setEmpty();
                    mLLDefault.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    break;
                case MSG_TYPE_GET_DATA_E_LOAD:
                    mCustomDialogUtil.dismissDialog();
                    String loadMsg = (String) msg.obj;
                    ToastUtil.showShort(EmployeeStyleActivity.this, loadMsg);
                    // This branch and the no-network one differ only in the flag passed to
                    // setEmpty; both pass the retry listener.
                    setEmpty(true,mLoadListener);
                    mRecyclerView.setVisibility(View.GONE);
                    mLLDefault.setVisibility(View.VISIBLE);
                    break;
                case MSG_TYPE_GET_DATA_E_NET:
                    mCustomDialogUtil.dismissDialog();
                    String netError = (String) msg.obj;
                    ToastUtil.showShort(EmployeeStyleActivity.this, netError);
                    setEmpty(false,mLoadListener);
                    mRecyclerView.setVisibility(View.GONE);
                    mLLDefault.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

    private View.OnClickListener mLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getNewsData();
        }
    };


    private void setData(List<NewsBean> newsBeanList) {
        // replaceAll runs before the size check, so an empty result also replaces rows left from
        // an earlier load.
        mAdapter.replaceAll(newsBeanList);
        // A null list and a zero-size list are both treated as empty, and the default layout is
        // shown in place of the list.
        if (newsBeanList == null || newsBeanList.size() < 1) {
            setEmpty();
            mRecyclerView.setVisibility(View.GONE);
            mLLDefault.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLLDefault.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            // The null token removes every message still queued for this handler, so results
            // already waiting are not applied to a destroyed screen.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
