/*
 * Shows a short home-page news list that is fetched from "/api/index/index" and rendered by a
 * NewsAdapter in a RecyclerView. requestData starts getNewsData, which opens a loading dialog and
 * passes every HTTP callback to mHandler as a Message. On success, setData appends a synthetic
 * "-111" item that opens the full list. On an empty or failed response, setDefault replaces the
 * list with one "-222" placeholder whose dataType records the failure kind, and tapping it
 * retries. The root view and adapter are built once and reused across onCreateView calls.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.activity.NewsListActivity;
import com.torbetro.guangdongyaoxie.adapter.NewsAdapter;
import com.torbetro.guangdongyaoxie.bean.NewsBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class HomepageNewsFragment extends BaseNewFragment {
    /**
     * This category is sent as category_id only while no list has been set through setPolicy; it
     * starts at 6 until setType changes it.
     */
    private int mType = 6;
    RecyclerView mRecyclerView;
    LinearLayout mLLDefault;
    TextView mTvDefault;
    TextView mTvBtnDefault;
    ImageView mImgDefault;

    private CustomDialogUtil mCustomDialogUtil;
    private View mRootView;
    private NewsAdapter mNewsAdapter;
    private HomepageFragment.HomepageListener mListener;
    /**
     * When this list is non-null, the whole list goes into the request as the category_id value,
     * so setPolicy takes precedence over setType.
     */
    private List<Integer> mTypelist;

    public void setType(int type) {
        mType = type;
    }

    public void setListener(HomepageFragment.HomepageListener listener) {
        mListener = listener;
    }

    public void setPolicy(List<Integer> typelist) {
        mTypelist = typelist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and the adapter are created only on the first call, so a recreated fragment view
        // keeps the items already loaded.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_homepage_news, container, false);
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
            mLLDefault = (LinearLayout) mRootView.findViewById(R.id.llDefault);
            mTvDefault = (TextView) mRootView.findViewById(R.id.tvDefault);
            mTvBtnDefault = (TextView) mRootView.findViewById(R.id.tvBtnDefault);
            mImgDefault = (ImageView) mRootView.findViewById(R.id.imgDefault);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mNewsAdapter = new NewsAdapter(mContext, null);
            mRecyclerView.setAdapter(mNewsAdapter);
            mCustomDialogUtil = new CustomDialogUtil();
        }
        // The listeners are attached again on every call; the button both re-fetches the news and
        // asks the home-page listener to reload.
        mTvBtnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNewsData();

                if (mListener != null) {
                    mListener.reload();
                }
            }
        });
        mNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                NewsBean newsBean = mNewsAdapter.getItem(position);

                // The ids "-222" and "-111" mark the items added by setDefault and setData rather
                // than server news. Any other id opens ActionUrlActivity with the id as a query
                // parameter, so id 42 gives URL_NEWS_DETAIL + "?id=42".
                if ("-222".equals(newsBean.id)) {
                    getNewsData();

                    if (mListener != null) {
                        mListener.reload();
                    }
                } else if ("-111".equals(newsBean.id)) {//查看更多 跳转
                    startActivity(new Intent(mContext, NewsListActivity.class));
                } else {
                    String url = URLConstant.URL_NEWS_DETAIL + "?id=" + newsBean.id;

                    Intent intent = new Intent(mContext, ActionUrlActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        // The cached root view may still be attached to the parent from an earlier view, and it
        // must be detached before being returned, because a view cannot have two parents.
        ViewGroup group = (ViewGroup) mRootView.getParent();
        if (group != null) {
            group.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending result messages are dropped so that a response arriving after destruction never
        // reaches handleMessage.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * These are the Message.what codes sent by the HTTP callbacks; the three error kinds become
     * placeholder dataType 1 (error), 3 (no network) and 2 (load error).
     */
    private final int MSG_TYPE_GET_DATA_S = 0;
    private final int MSG_TYPE_GET_DATA_E = 1;
    private final int MSG_TYPE_GET_DATA_E_LOAD = 5;
    private final int MSG_TYPE_GET_DATA_E_NET = 6;

    /**
     * Every branch first dismisses the dialog that getNewsData opened, then updates the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TYPE_GET_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    // This cast relies on getDataReturnArray having been given NewsBean.class, so
                    // its result is expected to be a list of those.
                    List<NewsBean> list = (List<NewsBean>) msg.obj;
                    setData(list);
                    break;

                case MSG_TYPE_GET_DATA_E: {
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    if (!TextUtils.isEmpty(error)) {

                    }
                    setDefault(1);
                }
                break;

                case MSG_TYPE_GET_DATA_E_LOAD: {
                    mCustomDialogUtil.dismissDialog();
                    setDefault(2);
                }
                break;

                case MSG_TYPE_GET_DATA_E_NET: {
                    mCustomDialogUtil.dismissDialog();

                    setDefault(3);
                }
                break;
            }
        }
    };

    private void getNewsData() {
        // The dialog stays open until one of the four callbacks has been handled in mHandler.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> paramsMap = new HashMap<>();
        if (mTypelist == null) {
            paramsMap.put("category_id", mType);
        } else {
            paramsMap.put("category_id", mTypelist);
        }


        HttpServiceUtil.getDataReturnArray(paramsMap, "/api/index/index",
                NewsBean.class, new OnHttpServiceListener() {
                    @Override
                    public void result(Object object) {
                        // Results are posted rather than applied here, so setData and setDefault
                        // run on the thread whose Looper mHandler was created with.
                        Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_S);
                        message.obj = object;

                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void error(String error) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E);
                        message.obj = error;

                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void notNet(String error) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_NET);
                        message.obj = error;

                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void loadError(String error) {
                        super.loadError(error);
                        Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_LOAD);
                        message.obj = error;

                        mHandler.sendMessage(message);
                    }
                });
    }

    private void setData(List<NewsBean> list) {
        // Both null and empty results show the generic error placeholder (dataType 1) instead of
        // an empty list.
        if (list == null || list.size() < 1) {
            setDefault(1);
        } else {
            // The "more" item is added to the server list in place, so 3 fetched articles reach
            // the adapter as 4 rows, with the last row opening NewsListActivity.
            NewsBean newsBean = new NewsBean();
            newsBean.title = "查看更多";
            newsBean.id = "-111";
            list.add(newsBean);

            // The view fields stay null until onCreateView has run, so a response can arrive
            // before there is anything to update.
            if (mNewsAdapter != null) {
                mNewsAdapter.replaceAll(list);
            }

            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (mLLDefault != null) {
                mLLDefault.setVisibility(View.GONE);
            }
        }
    }


    /**
     * All current items are replaced by one placeholder; its "-222" id makes a click retry, and
     * type carries the failure kind chosen in handleMessage or setData.
     */
    private void setDefault(int type) {
        NewsBean newsBean = new NewsBean();
        newsBean.dataType = type;
        newsBean.id = "-222";
        List<NewsBean> list = new ArrayList<>();
        list.add(newsBean);

        mNewsAdapter.replaceAll(list);
    }

    /**
     * Loading is driven by this override, which just starts getNewsData.
     */
    @Override
    protected void requestData() {
        getNewsData();
    }
}
