/*
 * Builds the home screen: a rotating banner and a scrolling headline strip filled from one banner
 * request, a six-tab pager of news lists, a login avatar, and shortcut buttons that open other
 * screens. The view binding first fills the view fields and routes clicks to onClick.
 * initViewsAndEvents then wires the banner and headline callbacks, builds the tabs and starts the
 * banner and user-info requests. Banner and headline responses are kept in mBannerList and
 * mScrollList, which the banner adapter, banner click and headline click read by position. Login
 * state is read from the "IS_LOGIN" preference flag each time it is needed, and the user's photo
 * comes back through mHandler.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.MainActivity;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.activity.ApplyMemberListActivity;
import com.torbetro.guangdongyaoxie.activity.AssociationIndroActivity;
import com.torbetro.guangdongyaoxie.activity.CustomerServiceActivity;
import com.torbetro.guangdongyaoxie.activity.EmployeeStyleActivity;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.activity.LongRangeEduChooseActivity;
import com.torbetro.guangdongyaoxie.activity.MemberApplyActivity;
import com.torbetro.guangdongyaoxie.activity.QueryCreditActivity;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.adapter.ViewPagerFragmentPagerAdapter;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.HomeBean;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.bean.UserInfoBean;
import com.torbetro.guangdongyaoxie.utils.CircleImageView;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.ServiceUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.ScrollTextView;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is both the banner's adapter (loadBanner) and its click listener (onItemClick), so
 * both index mBannerList with the position XBanner passes in.
 */
public class HomepageFragment extends BaseFragment implements XBanner.XBannerAdapter, XBanner.OnItemClickListener {

    /**
     * These view fields, together with supportStaff, mLLScroll and mScrollTextView, are assigned
     * by HomepageFragment_ViewBinding and set back to null by its unbind.
     */
    ImageView mIvOnline;
    XBanner mXBanner;
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;
    TextView mTvLogin;
    CircleImageView user_header;
    /**
     * Holds the binding from ButterKnife.bind; onDestroyView releases it, which also clears the
     * view fields.
     */
    private Unbinder mUnbinder;
    TextView supportStaff;
    private ViewPagerFragmentPagerAdapter viewPagerFragmentPagerAdapter;
    /**
     * mFragments and mTabTitles are parallel lists: the title at index i labels the fragment at
     * index i, so initNews must add both in the same order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * Every news tab gets this listener. reload() fetches the banner again only while mBannerLoaded
     * is false. Once a banner response with data has been handled, mBannerLoaded stays true and
     * reload() does nothing.
     */
    private HomepageListener mHomepageListener = new HomepageListener() {
        @Override
        public void reload() {
            if (!mBannerLoaded) {
                getBannerData();
            }
        }
    };
    /**
     * False until a banner response with non-null data is handled; getBannerData sets it back to
     * false at the start of every request.
     */
    private boolean mBannerLoaded;
    /**
     * Replaced only when a response has a non-null slide list; loadBanner and onItemClick read it
     * by position.
     */
    private List<HomeBean.SlideBean> mBannerList;
    /**
     * Replaced only when a response has a non-empty scroll list; the headline click handler reads
     * it by position.
     */
    private List<HomeBean.SrollBean> mScrollList;
    private CustomDialogUtil mCustomDialogUtil;
    LinearLayout mLLScroll;
    ScrollTextView mScrollTextView;
    private MainActivity.MainCallback mainCallback;
    /**
     * Request code for the login screen opened from the avatar or login text, so onActivityResult
     * can continue from there after login.
     */
    private static final int REQUEST_CODE_USER = 11;

    public void setListener(MainActivity.MainCallback mainCallback) {
        this.mainCallback = mainCallback;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // Binding must come first: every line after it uses view fields that are null until bind
        // fills them.
        mUnbinder = ButterKnife.bind(this, rootView);
        mCustomDialogUtil = new CustomDialogUtil();
        mXBanner.setmAdapter(this);
        mXBanner.setOnItemClickListener(this);
        mScrollTextView.setListener(new ScrollTextView.OnScrollItemListener() {
            @Override
            public void onClickItem(int position) {
                // A position past the end wraps to the first headline; with 3 headlines, position
                // 3 opens entry 0.
                if (position >= mScrollList.size()) {
                    position = 0;
                }
                // The detail page is chosen by the headline's id appended as a query parameter,
                // e.g. an id of 42 gives URL_NEWS_DETAIL + "?id=42".
                String url = URLConstant.URL_NEWS_DETAIL + "?id=" + mScrollList.get(position).id;
                skip("url", url, ActionUrlActivity.class, false);
            }
        });

        // The placeholder and the error image are the same icon that is being loaded, so the
        // button shows that icon whether or not the load succeeds.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(12))
                .placeholder(R.mipmap.icon_home_service)
                .error(R.mipmap.icon_home_service);
        GlideApp.with(mContext).load(R.mipmap.icon_home_service).apply(options).into(mIvOnline);
        // The tabs are built before the requests start; getUserInfo returns at once when the user
        // is not logged in.
        initNews();

        getBannerData();
        getUserInfo();
    }

    /**
     * Shows the avatar and hides the login text when logged in, and does the reverse otherwise.
     * The early return covers calls made while the view fields are null, such as before binding or
     * after unbind.
     */
    public void initLogin() {
        if (user_header == null) {
            return;
        }
        if (user_header != null && (SPUtil.getShareBooleanData("IS_LOGIN"))) {
            if (user_header != null) {
                // Resets to the default head icon; mHandler later puts the user's photo here when
                // getUserInfo succeeds and the photo path is not empty.
                user_header.setImageResource(R.mipmap.icon_login_head);
                mTvLogin.setVisibility(View.GONE);
                user_header.setVisibility(View.VISIBLE);
                return;
            }
        }
        user_header.setVisibility(View.GONE);
        user_header.setImageResource(R.mipmap.icon_login_head);
        mTvLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Builds six news tabs. Four of them get one category through setType. The fourth and sixth
     * get a two-value list through setPolicy. Every tab gets mHomepageListener, so any of them can
     * ask for a banner reload.
     */
    private void initNews() {
        initLogin();

        mTabTitles.add("通知公告");
        HomepageNewsFragment fragmentNotice = new HomepageNewsFragment();
        fragmentNotice.setType(6);
        fragmentNotice.setListener(mHomepageListener);
        mTabTitles.add("协会动态");
        HomepageNewsFragment fragmentAssociation = new HomepageNewsFragment();
        fragmentAssociation.setType(5);
        fragmentAssociation.setListener(mHomepageListener);
        mTabTitles.add("培训公告");
        HomepageNewsFragment fragmentTrain = new HomepageNewsFragment();
        fragmentTrain.setType(7);
        fragmentTrain.setListener(mHomepageListener);
        mTabTitles.add("党的建设");
        HomepageNewsFragment fragmentParty = new HomepageNewsFragment();
        List<Integer> partyTypes = new ArrayList<>();
        partyTypes.add(13);
        partyTypes.add(14);
        fragmentParty.setPolicy(partyTypes);
        fragmentParty.setListener(mHomepageListener);
        mTabTitles.add("行业动态");
        HomepageNewsFragment fragmentIndustry = new HomepageNewsFragment();
        fragmentIndustry.setType(9);
        fragmentIndustry.setListener(mHomepageListener);
        mTabTitles.add("政策法规");
        HomepageNewsFragment fragmentPolicy = new HomepageNewsFragment();
        List<Integer> policyTypes = new ArrayList<>();
        policyTypes.add(15);
        policyTypes.add(16);
        fragmentPolicy.setPolicy(policyTypes);
        fragmentPolicy.setListener(mHomepageListener);

        mFragments.add(fragmentNotice);
        mFragments.add(fragmentAssociation);
        mFragments.add(fragmentTrain);
        mFragments.add(fragmentParty);
        mFragments.add(fragmentIndustry);
        mFragments.add(fragmentPolicy);

        // The adapter receives the shared title and fragment lists, so it shows six pages in the
        // order they were added.
        viewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(getSupportFragmentManager(), mTabTitles, mFragments);
        mViewPager.setAdapter(viewPagerFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected tab index, 0 to 5, in an application-wide static field,
                // where code outside this fragment can read it.
                GDYXApplication.mHomepageNewsPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Titles are passed as an array in the same order as the pages, so tab i is linked to page
        // i.
        mTabLayout.setViewPager(mViewPager, mTabTitles.toArray(new String[0]));
    }

    /**
     * One click handler, wired by the view binding for all nine clickable views. The login text
     * and the avatar switch to the Mine tab through an EventBus event when logged in, and member
     * style opens its list; each opens login otherwise. Guarded actions use isLogin(), which
     * opens login itself when it returns false.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin: //登录头像
            case R.id.user_header: //登录头像
                if ((SPUtil.getShareBooleanData("IS_LOGIN"))) {
                    EventBus.getDefault().post(new EventCenter.showTabMine());
                } else {
                    // Opened for a result, unlike the other login prompts, so that
                    // onActivityResult runs after the login screen closes.
                    readyGoForResult(LoginActivity.class, REQUEST_CODE_USER);
                }
                break;
            case R.id.ivOnline:
                ServiceUtils.skipToService(mContext);
                break;
            case R.id.tvCreditQuery:
                if (isLogin()) {
                    skip("type", QueryCreditActivity.CreditType.proof, QueryCreditActivity.class, false);
                }
                break;
            case R.id.tvTextbookPurchase:
                if (isLogin()) {
                    EventBus.getDefault().post(new EventCenter.showTabCourse());
                }
                break;
            case R.id.tvMemberStyle:
                if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                    skip(EmployeeStyleActivity.class, false);
                } else {
                    skip(LoginActivity.class, false);
                }
                break;
            case R.id.tvAssociaApply:
                if (isLogin()) {
                    // The class list is fetched first, and the choose screen opens only after it
                    // arrives.
                    getMyClass();
                }
                break;
            case R.id.tvAssosiaIndro:
                skip(AssociationIndroActivity.class, false);
                break;
            case R.id.supportStaff:
                skip(CustomerServiceActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only the saved login flag decides. When logged in, a
        // non-empty member status opens the application list, and an empty one opens the
        // application form.
        if (requestCode == REQUEST_CODE_USER) {
            if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                //如果有会员申请记录
                if (!TextUtils.isEmpty(User.getInstance().getStatus())) {
                    skip(ApplyMemberListActivity.class, false);
                } else {
                    skip(MemberApplyActivity.class, false);
                }
            }
        }
    }


    /**
     * Banner autoplay runs from onResume until onStop. Login state and the avatar are refreshed on
     * every resume, for example after returning from the login screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        mXBanner.startAutoPlay();
        initLogin();
        getUserInfo();
    }


    @Override
    public void onStop() {
        // Pairs with startAutoPlay in onResume, so the banner does not rotate while the fragment
        // is stopped.
        super.onStop();
        mXBanner.stopAutoPlay();
    }

    /**
     * Left empty; data is loaded in initViewsAndEvents and refreshed in onResume instead.
     */
    @Override
    protected void lazyLoadGetData() {

    }

    /**
     * Shows the dialog and requests the user's classes as a list. On success it passes that list
     * and the class_course course type to LongRangeEduChooseActivity under the keys "data" and
     * "courseType". Each failure path dismisses the dialog and shows the message in a long toast.
     */
    private void getMyClass() {
        mCustomDialogUtil.showDialog(mContext);
        HttpServiceUtil.getDataReturnArray(null, "/api/class/myclass", MyClassBean.class, new OnHttpServiceListener<List<MyClassBean>>() {
            @Override
            public void result(List<MyClassBean> data) {
                mCustomDialogUtil.dismissDialog();
                skip(new String[]{"data", "courseType"}, new Serializable[]{(Serializable) data,
                        LongRangeStudyAdapter.CourseType.class_course}, LongRangeEduChooseActivity.class, false);
            }

            @Override
            public void error(String errMsg) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showLong(mContext, errMsg);
            }

            @Override
            public void notNet(String errMsg) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showLong(mContext, errMsg);
            }

            @Override
            public void loadError(String errMsg) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showLong(mContext, errMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Page views are removed before unbinding, while mViewPager is still set.
        mViewPager.removeAllViews();
        // Null when initViewsAndEvents never ran, so there is nothing to unbind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Loads the slide image at this position into the page view, using the default banner
        // image as placeholder and on error. The position stays within mBannerList because setData
        // got one url per slide from the same list.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(1))
                .placeholder(R.mipmap.icon_default_banner2)
                .error(R.mipmap.icon_default_banner2);
        GlideApp.with(mContext).load(mBannerList.get(position).img_url).apply(options).into((ImageView) view);
    }

    @Override
    public void onItemClick(XBanner banner, int position) {
        // A null or empty redirect_url makes the slide click do nothing.
        String url = mBannerList.get(position).redirect_url;
        if (!TextUtils.isEmpty(url)) {
            skip("url", url, ActionUrlActivity.class, false);
        }
    }

    /**
     * Clears mBannerLoaded, shows the dialog and fetches the banner and headline data. Every callback
     * moves to the UI thread before touching views, and every path dismisses the dialog. Only
     * error() shows a toast.
     */
    private void getBannerData() {
        // Setting this to false first means a failed or empty response leaves the flag false, so a
        // news tab's reload() will try again.
        mBannerLoaded = false;
        mCustomDialogUtil.showDialog(mContext);
        HttpServiceUtil.getDataReturnObject(null, "/api/index/banner", HomeBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        // Null data leaves the flag false and the banner and headlines unchanged.
                        if (data != null) {
                            mBannerLoaded = true;
                            HomeBean homeBean = (HomeBean) data;
                            // urls and titles are built index-aligned with the slides, so banner
                            // page i shows slide i's image and title.
                            if (homeBean.slide != null) {
                                mBannerList = homeBean.slide;
                                List<String> urls = new ArrayList<>();
                                List<String> titles = new ArrayList<>();
                                for (int i = 0; i < homeBean.slide.size(); i++) {
                                    urls.add(homeBean.slide.get(i).img_url);
                                    titles.add(homeBean.slide.get(i).title);
                                }
                                mXBanner.setData(urls, titles);
                            }
                            // The headline strip is hidden when the response has no headlines,
                            // whether the list is null or empty.
                            if (homeBean.scroll != null && homeBean.scroll.size() > 0) {
                                mLLScroll.setVisibility(View.VISIBLE);
                                mScrollList = homeBean.scroll;
                                List<String> scrollTitles = new ArrayList<>();
                                for (int i = 0; i < mScrollList.size(); i++) {
                                    scrollTitles.add(mScrollList.get(i).title);
                                }
                                mScrollTextView.setList(scrollTitles);
                                mScrollTextView.startScroll();
                            } else {
                                mLLScroll.setVisibility(View.GONE);
                            }

                        }
                    }
                });
            }

            @Override
            public void error(String errMsg) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext, errMsg);
                    }
                });
            }

            @Override
            public void notNet(String errMsg) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                    }
                });
            }

            @Override
            public void loadError(String errMsg) {
                super.loadError(errMsg);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Returns the saved login flag; when it is false, it also opens the login screen before
     * returning.
     */
    private boolean isLogin() {
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            return true;
        } else {
            skip(LoginActivity.class, false);
            return false;
        }
    }

    /**
     * Implemented by mHomepageListener and given to each news tab so a tab can ask this fragment
     * to fetch the banner again.
     */
    public interface HomepageListener {
        void reload();
    }

    /**
     * Message codes for mHandler; getUserInfo sends MSG_TYPR_DATA_S with the response object. The
     * other three codes each dismiss the dialog and show msg.obj as a short toast.
     */
    private final int MSG_TYPR_DATA_S = 0;
    private final int MSG_TYPR_DATA_E = 1;
    private final int MSG_TYPE_GET_DATA_E_LOAD = 5;
    private final int MSG_TYPE_GET_DATA_E_NET = 6;

    /**
     * A Handler built with no looper argument runs handleMessage on the looper of the thread that
     * creates the fragment, so the avatar is set on that thread rather than on the network
     * callback's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPR_DATA_S:
                    UserInfoBean userInfo = (UserInfoBean) msg.obj;
                    // An empty or null photo path keeps the default head icon that initLogin set.
                    if(!TextUtils.isEmpty(userInfo.base_path)){
                        GlideApp.with(mContext).load(userInfo.base_path).into(user_header);
                    }
                    break;
                case MSG_TYPR_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String errMsg = (String) msg.obj;
                    if (TextUtils.isEmpty(errMsg)) {
                        // An empty error message is replaced by a fixed fallback text, so the
                        // toast is never blank.
                        errMsg = "获取信息失败";
                    }
                    ToastUtil.showShort(mContext, errMsg);
                    break;
                case MSG_TYPE_GET_DATA_E_LOAD:
                    mCustomDialogUtil.dismissDialog();
                    String errLoad = (String) msg.obj;
                    ToastUtil.showShort(mContext, errLoad);
                    break;
                case MSG_TYPE_GET_DATA_E_NET:
                    mCustomDialogUtil.dismissDialog();
                    String errNet = (String) msg.obj;
                    ToastUtil.showShort(mContext, errNet);
                    break;
            }
        }
    };

    /**
     * Returns at once when not logged in. Otherwise it requests the user's info and forwards a
     * successful result to mHandler. error and notNet do nothing, so on failure the avatar keeps
     * the default icon.
     */
    public void getUserInfo() {
        if (!SPUtil.getShareBooleanData("IS_LOGIN")) {
            return;
        }
        HttpServiceUtil.getDataReturnObject(null, "/api/member/getUserInfo", UserInfoBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                Message msg = mHandler.obtainMessage(MSG_TYPR_DATA_S);
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String errMsg) {

            }

            @Override
            public void notNet(String errMsg) {

            }

            @Override
            public void loadError(String errMsg) {
                super.loadError(errMsg);
            }
        });
    }
}
