/*
 * Base support-library fragment that inflates the layout from getContentViewLayoutID, records
 * screen metrics, and hands control to subclasses through initViewsAndEvents and several load
 * hooks. Lazy loading needs two flags: isPrepared, set in onActivityCreated, and isVisible, set
 * from setUserVisibleHint. lazyLoad runs from both callbacks, so whichever comes last triggers the
 * load. Separately, onResume calls doOnResume, then onLazyLoad unless the fragment is hidden or
 * autoRefresh says no. The remaining methods help with view lookup, starting activities with
 * extras and hiding the soft keyboard.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static, so every subclass shares it and it holds the simple class name of whichever fragment
     * last ran onCreate.
     */
    protected static String TAG_LOG;
    protected LayoutInflater mInflater;
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    protected float mScreenDensity = 0;
    protected Context mContext = null;
    protected FragmentManager mFragmentManager;

    /**
     * Cleared after the first lazy load that passes both flags, so lazyLoadGetData runs once per
     * instance.
     */
    private boolean isFirst = true;// 是否第一次加载
    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisible;
    /**
     * 标志位，View已经初始化完成。 避免懒加载失效的问题
     */
    private boolean isPrepared;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Both overloads set the same fields, so mContext and mFragmentManager are filled whichever
     * one the framework calls; mFragmentManager is the host activity's manager, not a child
     * manager.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A zero layout id falls back to Fragment's default, which gives no view, so onViewCreated
        // and initViewsAndEvents are then not reached.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are handled and metrics read before initViewsAndEvents, so subclasses can use
        // both there; e.g. a 1080x1920 display at density 3.0 gives mScreenWidth 1080,
        // mScreenHeight 1920, mScreenDensity 3.0.
        initFromArguments(getArguments());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenDensity = dm.density;
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
        // 初始化
        initViewsAndEvents(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        doOnResume();
        // onLazyLoad ignores the isPrepared and isVisible flags and runs on every resume unless
        // hidden or autoRefresh returns false.
        if (!isHidden() && autoRefresh()) {
            onLazyLoad();// onResume方法在背景压栈Fragment 出栈后触发。setUserVisible方法在切换TAB等情况下触发
        }
    }

    /*
        支持ViewPager切换的懒加载机制
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can run before the view exists; lazyLoad then does nothing until onActivityCreated
        // sets isPrepared and calls it again.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 视图是否已经初始化完成
     * 当前Fragment是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的触发
     */
    private void lazyLoad() {
        // lazyLoadGetDataMore runs on every visible pass, told whether it is the first, and
        // lazyLoadGetData only on the first; e.g. showing a ViewPager page three times gives
        // lazyLoadGetDataMore(true), (false), (false) and one lazyLoadGetData.
        if (isPrepared && isVisible) {
            lazyLoadGetDataMore(isFirst);
            if (isFirst) {
                lazyLoadGetData();
                isFirst = false;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private mChildFragmentManager by reflection so a later attach
            // starts with a new child manager; a missing field or access failure is rethrown
            // unchecked.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 这个方法是在Activity被创建的时候触发。
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        // Searches the host activity's whole view tree, not this fragment's view, and needs
        // mContext to be an Activity.
        return (T) ((Activity) mContext).findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View parentView, int id) {
        return (T) parentView.findViewById(id);
    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode,
                                    Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T inflateView(int resLayoutID) {
        return (T) mInflater.inflate(resLayoutID, null);
    }

    protected void skip(String name, String value, Class<?> cls,
                        boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        // The extra is added only for a non-empty name; otherwise the activity starts with no
        // extras.
        if (!TextUtils.isEmpty(name))
            intent.putExtra(name, value);
        startActivity(intent);
        if (isFinish)
            getActivity().finish();
    }

    protected void skip(String name, Serializable value, Class<?> cls,
                        boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (!TextUtils.isEmpty(name))
            intent.putExtra(name, value);
        startActivity(intent);
        if (isFinish)
            getActivity().finish();
    }

    protected void skip(String name, int value, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (!TextUtils.isEmpty(name))
            intent.putExtra(name, value);
        startActivity(intent);
        if (isFinish)
            getActivity().finish();
    }

    protected void skip(String[] names, Serializable[] values, Class<?> cls,
                        boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        // Walks names and values in parallel by names.length, so values needs at least as many
        // entries; pairs with an empty name or null value are skipped, e.g. names {"id", ""} with
        // values {5, "x"} adds only id=5.
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            Serializable value = values[i];
            if (!TextUtils.isEmpty(name) && value != null) {
                intent.putExtra(name, value);
            }
        }
        startActivity(intent);
        if (isFinish)
            getActivity().finish();
    }


    protected void skipForResult(String[] names, Serializable[] values, Class<?> cls,
                        boolean isFinish,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            Serializable value = values[i];
            if (!TextUtils.isEmpty(name) && value != null) {
                intent.putExtra(name, value);
            }
        }
        startActivityForResult(intent,requestCode);
        if (isFinish)
            getActivity().finish();
    }




    protected void skip(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(mContext, cls);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of cls in the task to the front and
        // closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (isFinish)
            getActivity().finish();
    }

    protected void skipForResult( Class<?> cls, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        startActivityForResult(intent, requestCode);
    }

    /*
    关闭软键盘，出现异常时跳过
     */
    protected void hideInputManager(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus, and a non-Activity context
            // fails the cast; the catch only logs either case.
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("BaseFragmentByXY", "hideInputManager Catch error,skip it!", e);
        }
    }

    /**
     * 获取Fragment中View
     *
     * @param resId view的ID
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(View view, int resId) {
        return (T) view.findViewById(resId);
    }


    /**
     * 是否每次均自动刷新 ， 默认是每次自动刷新
     */
    protected boolean autoRefresh() {
        // Subclasses return false to stop onResume from calling onLazyLoad.
        return true;
    }

    protected void doOnResume() {

    }

    protected abstract void initViewsAndEvents(View parentView);

    protected void initFromArguments(Bundle arguments) {

    }

    protected abstract int getContentViewLayoutID();

    protected abstract void lazyLoadGetData();

    protected void lazyLoadGetDataMore(boolean isFirst) {

    }

    protected void onLazyLoad() {

    }


}
