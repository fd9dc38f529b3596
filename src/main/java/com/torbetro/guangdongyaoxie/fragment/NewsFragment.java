/*
 * Loads a paged news list into a RecyclerView and opens an item's detail page when it is tapped.
 * getNewsData sends the category, page and page size to the server, and every listener callback is
 * passed to mHandler as a Message. handleMessage then either fills the list through setData or
 * swaps the list for a placeholder panel through setDefault. mPage is shared by refresh, load-more
 * and retry, and only setData moves it forward, after a page that has items.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.adapter.NewsAdapter;
import com.torbetro.guangdongyaoxie.bean.NewsBean;
import com.torbetro.guangdongyaoxie.utils.RefreshHandler;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class NewsFragment extends BaseFragment implements RefreshHandler.OnActionListener {
    /**
     * The next page to request. It starts at 1 and onRefresh and loadData reset it to 1. It grows
     * only when a non-empty page arrives, so a failed or empty request is retried for the same
     * page.
     */
    private int mPage = 1;
    private int mType = 6;
    /**
     * When this is non-null, the whole list is sent as category_id in place of mType.
     */
    private List<Integer> mTypelist;
    private NewsAdapter mNewsAdapter;
    private CustomDialogUtil mCustomDialogUtil;

    RecyclerView mRecyclerView;
    SuperSwipeRefreshLayout mRefreshLayout;

    LinearLayout mLLDefault;
    TextView mTvDefault;
    TextView mTvBtnDefault;
    ImageView mImgDefault;

    private Unbinder mUnbinder;

    /**
     * Only stores the value and does not reload, so it must be set before the first request to
     * affect it.
     */
    public void setType(int type) {
        this.mType = type;
    }

    public void setPolicy(List<Integer> typelist) {
        this.mTypelist = typelist;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Binding comes first because the view fields used below stay null until bind assigns
        // them.
        mUnbinder = ButterKnife.bind(this, view);

        mCustomDialogUtil = new CustomDialogUtil();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no items, and loadData uses its item count to decide whether to
        // fetch.
        mNewsAdapter = new NewsAdapter(mContext, null);
        mRecyclerView.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int viewType, int position) {
                NewsBean newsBean = mNewsAdapter.getItem(position);
                // For an item with id 42 this gives URL_NEWS_DETAIL + "?id=42", which is passed
                // under the key "url".
                String url = URLConstant.URL_NEWS_DETAIL + "?id=" + newsBean.id;
                skip("url", url, ActionUrlActivity.class, false);
            }
        });

        // The RefreshHandler routes pull-down and load-more gestures to onRefresh and onLoadMore.
        new RefreshHandler(mRefreshLayout).setOnActionListener(this);

        // A fragment loads as soon as its views are ready only if setIsFirst was called. Other
        // fragments wait for an explicit loadData call.
        if (mIsFirst) {
            loadData();
        }
    }

    private boolean mIsFirst = false;

    public void setIsFirst() {
        mIsFirst = true;
    }

    /**
     * Fetches page 1 only while the list is empty, so calling this again for a filled list sends
     * no request.
     */
    public void loadData() {
        if (mNewsAdapter.getItemCount() < 1) {
            mPage = 1;
            getNewsData();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news;
    }

    @Override
    protected void lazyLoadGetData() {

    }

    /**
     * The retry button is visible only in the load-failure and no-network states. It retries with
     * the current mPage, which still points at the page that failed.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBtnDefault:
                getNewsData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops result messages that are already queued, so they are not handled after the
        // fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRefresh() {
        // The pull-down spinner is stopped at once, and the loading dialog from getNewsData shows
        // progress instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mPage = 1;
        getNewsData();
    }

    @Override
    public void onLoadMore() {
        // The load-more indicator is cleared at once. mPage already names the next page because
        // setData advanced it.
        mRefreshLayout.setLoadMore(false);
        getNewsData();
    }

    private void getNewsData() {
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> params = new HashMap<String, Object>();
        if (mTypelist == null) {
            params.put("category_id", mType);
        } else {
            params.put("category_id", mTypelist);
        }
        params.put("page", mPage);
        // Each request asks for at most 20 items per page.
        params.put("limit", 20);
        // Each callback only wraps its payload in a Message, so the UI work runs in
        // mHandler.handleMessage.
        HttpServiceUtil.getDataReturnArray(params, "/api/index/index", NewsBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_S);
                msg.obj = o;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String error) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E);
                msg.obj = error;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String noNetTip) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_NET);
                msg.obj = noNetTip;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String erroMsg) {
                super.loadError(erroMsg);
                Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_LOAD);
                msg.obj = erroMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * These codes link each listener callback to its branch in handleMessage.
     */
    private final int MSG_TYPE_GET_DATA_S = 0x0;
    private final int MSG_TYPE_GET_DATA_E = 0x1;
    private final int MSG_TYPE_GET_DATA_E_LOAD = 0x5;
    private final int MSG_TYPE_GET_DATA_E_NET = 0x6;

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * fragment. Field initialisers run before any request, so mHandler exists whenever a callback
     * arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GET_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    List<NewsBean> model = (List<NewsBean>) msg.obj;
                    setData(model);
                    break;
                case MSG_TYPE_GET_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    TextUtils.isEmpty(error);
                    // A generic error shows the "no data" panel only when the list is empty. If
                    // items are already shown, they stay in place.
                    if (mNewsAdapter.getItemCount() < 1) {
                        setDefault(1);
                    }
                    break;
                // Network and load errors replace the list with the placeholder panel even when
                // items are loaded.
                case MSG_TYPE_GET_DATA_E_NET:
                    mCustomDialogUtil.dismissDialog();
                    setDefault(3);
                    break;
                case MSG_TYPE_GET_DATA_E_LOAD:
                    mCustomDialogUtil.dismissDialog();
                    setDefault(2);
                    break;
            }
        }
    };

    private void setData(List<NewsBean> datas) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (mLLDefault != null) {
            mLLDefault.setVisibility(View.GONE);
        }
        // For example, a first page of 20 items triggers replaceAll and mPage becomes 2. Load-more
        // then requests page 2 and appends it. An empty page 3 leaves mPage at 3 and shows a "no
        // more data" toast.
        if (datas != null && datas.size() > 0) {
            if (mPage == 1) {
                mNewsAdapter.replaceAll(datas);
            } else {
                mNewsAdapter.addAll(datas);
            }
            mPage++;
        } else {
            if (mPage > 1) {
                ToastUtil.showShort(mContext, "暂无更多数据");
            } else {
                // An empty first page shows the empty-state panel rather than a toast.
                setDefault(1);
            }
        }
    }

    /**
     * @param type 1 无数据 2 加载失败 3 无网络
     */
    private void setDefault(int type) {
        // The list and the placeholder panel are never visible together, and setData switches back
        // to the list.
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (mLLDefault != null) {
            mLLDefault.setVisibility(View.VISIBLE);
        }
        // Type 1 hides the retry button. Any value other than 1 or 2 falls through to the
        // no-network branch.
        if (type == 1) {
            mTvBtnDefault.setVisibility(View.GONE);
            mTvDefault.setText("暂无数据");
            mImgDefault.setImageResource(R.mipmap.icon_empty_default);
        } else if (type == 2) {
            mTvBtnDefault.setVisibility(View.VISIBLE);
            mTvDefault.setText("加载失败");
            mImgDefault.setImageResource(R.mipmap.icon_load_error);
        } else {
            mTvBtnDefault.setVisibility(View.VISIBLE);
            mTvDefault.setText("暂无网络");
            mImgDefault.setImageResource(R.mipmap.icon_no_net);
        }
    }
}
