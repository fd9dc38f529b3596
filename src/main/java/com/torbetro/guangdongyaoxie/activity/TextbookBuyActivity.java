/*
 * Shows a paged list of textbooks filtered by category, lets a logged-in user add books to a cart,
 * shows the cart count and opens the payment screen. On create it requests the categories and,
 * when the user is logged in, the cart count. The category result fills a spinner, and a spinner
 * selection triggers the book request for that category. Network callbacks post their results to
 * mHandler, whose handleMessage updates the views, the page counter mPage, the category filter
 * mSelectType and the cart count mTotal.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.TextBookTypeAdapter;
import com.torbetro.guangdongyaoxie.adapter.TextbookBayAdapter;
import com.torbetro.guangdongyaoxie.bean.TextBookBean;
import com.torbetro.guangdongyaoxie.bean.TextbookTypeBean;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.DensityUtil;
import com.torbetro.guangdongyaoxie.utils.PopWindowLoader;
import com.torbetro.guangdongyaoxie.utils.RefreshHandler;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.TextBookUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教材购买功能
 */
public class TextbookBuyActivity extends BaseActivity implements RefreshHandler.OnActionListener {

    /**
     * ButterKnife.bind fills these in onCreate; they are null before that.
     */
    TextView mTvTitle;
    TextView mTvType;
    RelativeLayout mRlBuy;
    SuperSwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    Spinner mSpinner;
    TextView mTvNum;
    LinearLayout mLLDefault;
    LinearLayout mLLContent;
    RelativeLayout pop_window_temp_ly;

    /**
     * Next page to request. It is reset to 1 for a new filter or a refresh and goes up by one
     * after each non-empty page.
     */
    private int mPage = 1;
    private TextbookBayAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private List<TextbookTypeBean> mTypeList;
    /**
     * Cart item count. Opening the payment screen is refused while it is 0 or less.
     */
    private int mTotal;
    /**
     * True while the last request was the category load and false after a book load. It decides
     * what the retry listener repeats and whether a failure hides the type and buy bars.
     */
    private boolean mIsCate = true;
    /**
     * Sent as booktype_id. It holds one id when chosen from the spinner, or several comma-joined
     * ids when chosen from the type popup.
     */
    private String mSelectType;

    /**
     * Message codes for mHandler. MSG_GET_CONTENT_E also receives errors from the category load.
     */
    private final int MSG_GET_TYPE_S = 0;
    private final int MSG_TOAST_MESSAGE = 1;
    private final int MSG_NO_NET = 2;
    private final int MSG_GET_CONTENT_S = 3;
    private final int MSG_GET_CONTENT_E = 4;
    private final int MSG_GAT_TOTAL_S = 5;
    private final int MSG_CART_ADD_S = 6;
    private final int MSG_LOAD_ERROR = 7;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages posted from network callbacks are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GET_TYPE_S:
                    mCustomDialogUtil.dismissDialog();
                    // Relies on getDataReturnArray having parsed the response as a list of
                    // TextbookTypeBean.
                    mTypeList = (List<TextbookTypeBean>) msg.obj;
                    if (mTypeList != null && mTypeList.size() > 0) {
                        List<String> typeNameList = new ArrayList<>();
                        for (int i = 0; i < mTypeList.size(); i++) {
                            // The names are kept in the same order as mTypeList, so a spinner
                            // position indexes straight into mTypeList.
                            typeNameList.add(mTypeList.get(i).name);
                        }
                        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(TextbookBuyActivity.this, R.layout.layout_spinner_item, typeNameList);
                        mSpinner.setAdapter(spinnerAdapter);
                        // Loading the types resets the filter to an empty type and page 1. Index 0
                        // is put into mSelectList so the type popup opens with the first type
                        // marked; the spinner's first selection, type 0, loads the books.
                        mSelectType = "";
                        mPage = 1;
                        mSelectList.add(0);
                    }
                    break;
                case MSG_TOAST_MESSAGE:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(TextbookBuyActivity.this, (String) msg.obj);
                    break;
                case MSG_NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    mRefreshLayout.setVisibility(View.GONE);
                    // Replaces the list with the empty placeholder and wires it to
                    // mOnClickListener, so that tapping retries the failed request.
                    setEmpty(false, mOnClickListener);
                    // The type and buy bars are hidden only when the category load failed, because
                    // no filter can be chosen without categories.
                    if (mIsCate) {
                        mTvType.setVisibility(View.GONE);
                        mRlBuy.setVisibility(View.GONE);
                    }
                    break;
                case MSG_GET_CONTENT_S:
                    mCustomDialogUtil.dismissDialog();
                    final List<TextBookBean> list = (List<TextBookBean>) msg.obj;
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mLLDefault.setVisibility(View.GONE);
                    // An empty page after page 1 means the end of the list. An empty first page
                    // means the category has no books, so the placeholder is shown instead.
                    if (list == null || list.size() <= 0) {
                        if (mPage > 1) {
                            ToastUtil.showShort(TextbookBuyActivity.this,
                                    "暂无更多数据");
                        } else {
                            mRefreshLayout.setVisibility(View.GONE);
                            setEmpty();
                        }
                    } else {
                        if (mPage == 1) {
                            // The first page replaces the adapter's contents after a 100 ms delay;
                            // later pages are appended.
                            GDYXApplication.postDelay(new Runnable() {

                                @Override
                                public void run() {
                                    mAdapter.replaceAll(list);
                                }
                            }, 100);
                        } else {
                            mAdapter.addAll(list);
                        }
                        // Example: page 1 returns 20 books, so mPage becomes 2 and the next
                        // onLoadMore asks for page 2. An empty page leaves mPage unchanged.
                        mPage++;
                    }
                    break;
                case MSG_GET_CONTENT_E:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(TextbookBuyActivity.this, (String) msg.obj);
                    // The placeholder is shown when nothing is listed yet or when the failed load
                    // was the first page.
                    if (mAdapter.getItemCount() < 1 || mPage == 1) {
                        mRefreshLayout.setVisibility(View.GONE);
                        setEmpty();
                    }
                    if (mTypeList == null || mTypeList.size() < 1)
                        mTvType.setVisibility(View.GONE);
                    break;
                case MSG_GAT_TOTAL_S:
                    mCustomDialogUtil.dismissDialog();
                    String totalS = (String) msg.obj;
                    // The count is parsed to an int for the buy check and later increments, while
                    // the label shows the server text as is. Example: "3" gives mTotal 3, and one
                    // added book makes it 4.
                    mTotal = DataConversionUtil.parseInteger(totalS);
                    mTvNum.setText(totalS);
                    break;
                case MSG_CART_ADD_S:
                    mCustomDialogUtil.dismissDialog();
                    // One successful add raises the count by one locally, without asking the
                    // server again.
                    mTotal += 1;
                    mTvNum.setText(mTotal + "");
                    break;
                case MSG_LOAD_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    mRefreshLayout.setVisibility(View.GONE);
                    setEmpty(true, mOnClickListener);
                    if (mIsCate) {
                        mTvType.setVisibility(View.GONE);
                        mRlBuy.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };


    /**
     * Retry action for the empty placeholders. It repeats whichever load failed, judging by
     * mIsCate.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsCate) {
                mTvType.setVisibility(View.VISIBLE);
                mRlBuy.setVisibility(View.VISIBLE);
                getTypeByService();
                getCartCount();
            } else {
                getBook();
            }
        }
    };

    /**
     * Indexes into mTypeList of the chosen categories. TextBookTypeAdapter gets this same list,
     * and the popup's dismiss listener reads it back to build the filter.
     */
    private List<Integer> mSelectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textbook_buy);
        ButterKnife.bind(this);

        mTvTitle.setText("教材购买");

        mCustomDialogUtil = new CustomDialogUtil();
        RefreshHandler refreshHandler = new RefreshHandler(mRefreshLayout);
        refreshHandler.setOnActionListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with no data; MSG_GET_CONTENT_S fills it.
        mAdapter = new TextbookBayAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setTextBookListener(new TextbookBayAdapter.TextBookListener() {
            @Override
            public void chooseItem(TextBookBean bookBean) {
                if (isLogin()) {
                    // A pay_status of 2 is treated as sold out: the user gets a toast and nothing
                    // is added to the cart.
                    if (bookBean.pay_status == 2) {
                        ToastUtil.showShort(TextbookBuyActivity.this, "已售罄");
                    } else {
                        addTextBook(bookBean);
                    }
                }
            }
        });

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If the categories are not loaded yet, the previous filter is kept. Any selection
                // restarts the list at page 1.
                if (mTypeList != null && mTypeList.size() > position) {
                    mSelectType = mTypeList.get(position).id;
                }
                mPage = 1;
                getBook();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The list stays hidden and the default layout is shown until the first response arrives.
        mRefreshLayout.setVisibility(View.GONE);
        mLLDefault.setVisibility(View.VISIBLE);
        getTypeByService();
        // The cart count needs a logged-in user id, so it is only requested when the IS_LOGIN flag
        // is set.
        if (SPUtil.getShareBooleanData("IS_LOGIN"))
            getCartCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBuy:
                if (isLogin()) {
                    // The payment screen opens with type 0, and its result comes back to
                    // onActivityResult under REQUEST_PAY.
                    if (mTotal > 0) {
                        skipForResult("type", 0, OrderPayIngActivity.class, REQUEST_PAY);
                    } else {
                        ToastUtil.showShort(TextbookBuyActivity.this, "请先添加教材");
                    }
                }
                break;
            case R.id.tvType:
                typeChoosePop();
                // pop_window_temp_ly is shown while the popup is open, and the popup's dismiss
                // listener hides it again.
                pop_window_temp_ly.setVisibility(View.VISIBLE);
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    //获取类型
    private void getTypeByService() {
        // Category mode is set before the request so that the failure handlers and the retry
        // listener know which load failed.
        mIsCate = true;
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnArray(null, "/api/book/category", TextbookTypeBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                Message msg = mHandler.obtainMessage(MSG_GET_TYPE_S);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_GET_CONTENT_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_NO_NET);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_LOAD_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }


    //获取教材
    private void getBook() {
        // Book mode is set so that a retry after a failure reloads books rather than categories.
        mIsCate = false;
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> param = new HashMap<>();
        param.put("page", mPage);
        // Books are requested 20 per page, filtered by the current mSelectType.
        param.put("limit", 20);
        param.put("booktype_id", mSelectType);
        HttpServiceUtil.getDataReturnArray(param, "/api/book/index", TextBookBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                Message msg = mHandler.obtainMessage(MSG_GET_CONTENT_S);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_GET_CONTENT_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_NO_NET);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_LOAD_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The pull spinner stops right away, and the progress dialog from getBook shows the
        // loading instead.
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        mPage = 1;
        getBook();
    }

    @Override
    public void onLoadMore() {
        // mPage is not reset here, because the last successful page already moved it to the next
        // page number.
        mRefreshLayout.setLoadMore(false);
        getBook();
    }

    /**
     * Request code for the payment screen, checked again in onActivityResult.
     */
    private final int REQUEST_PAY = 0;

    //获得购物车数量
    private void getCartCount() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", User.getInstance().getUid());

        // Failures here only show a toast; the cart label keeps its last value.
        HttpServiceUtil.getDataReturnData(param, "/api/book/cart_count", new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                Message msg = mHandler.obtainMessage(MSG_GAT_TOTAL_S);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                toastMessage(msg);
            }

            @Override
            public void notNet(String msg) {
                toastMessage(msg);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                toastMessage(msg);
            }
        });
    }

    /**
     * Error text goes through the handler, so the progress dialog is dismissed before the toast
     * appears.
     */
    private void toastMessage(String msg) {
        Message message = mHandler.obtainMessage(MSG_TOAST_MESSAGE);
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    //增加教材
    private void addTextBook(TextBookBean bookBean) {
        mCustomDialogUtil.showDialog(this);
        // Each tap adds a quantity of 1 of the chosen book.
        TextBookUtils.cartChange(bookBean, 1, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mHandler.sendEmptyMessage(MSG_CART_ADD_S);
            }

            @Override
            public void error(String msg) {
                toastMessage(msg);
            }

            @Override
            public void notNet(String msg) {
                toastMessage(msg);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                toastMessage(msg);
            }
        });

    }

    //类型选择
    private void typeChoosePop() {
        PopWindowLoader popWindowLoader = new PopWindowLoader(this, R.layout.layout_textbook_type_pop);
        // The popup is as wide as the screen and 300 dp high.
        popWindowLoader.initNoShadow(this, RadioGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 300));

        RecyclerView recyclerView = (RecyclerView) popWindowLoader.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        TextBookTypeAdapter adapter = new TextBookTypeAdapter(this, mTypeList, mSelectList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TextBookTypeAdapter.TextBookSelectListener() {
            @Override
            public void selectType(List<Integer> selectList) {
                // Joins the chosen names into the tvType label and drops the trailing comma.
                // Example: names A and B become "A,B".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectList.size(); i++) {
                    Integer index = selectList.get(i);
                    sb.append(mTypeList.get(index).name + ",");
                }
                mTvType.setText(sb.substring(0, sb.length() - 1));
            }
        });
        popWindowLoader.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop_window_temp_ly.setVisibility(View.GONE);
                //刷新数据
                StringBuilder sb = new StringBuilder();
                // Builds a comma-joined list of the chosen ids. Example: indexes [0, 2] with ids
                // "3" and "7" give "3,7". The list reloads from page 1 only when this differs from
                // the current filter.
                for (int i = 0; i < mSelectList.size(); i++) {
                    Integer index = mSelectList.get(i);
                    sb.append(mTypeList.get(index).id + ",");
                }
                String selectTypeLsit = sb.substring(0, sb.length() - 1);
                if (!selectTypeLsit.equals(mSelectType)) {
                    mSelectType = selectTypeLsit;
                    mPage = 1;
                    getBook();
                }
            }
        });
        popWindowLoader.showAsDropDown(mTvType);
    }

    /**
     * Shows the login toast itself, so callers only need to check the boolean result.
     */
    private boolean isLogin() {
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            return true;
        } else {
            ToastUtil.showShort(this, "请先登录");
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the payment screen reloads the cart count, since an order there may
        // have changed the cart.
        if (requestCode == REQUEST_PAY) {
            if (SPUtil.getShareBooleanData("IS_LOGIN"))
                getCartCount();
        }
    }
}
