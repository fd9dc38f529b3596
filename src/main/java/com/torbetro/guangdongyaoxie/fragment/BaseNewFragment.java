/*
 * Defers a fragment's data loading until its view exists and it is marked visible to the user,
 * then calls requestData once per instance. Both onViewCreated and setUserVisibleHint run the
 * check, because either one can come last depending on paging.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * ViewPager 中的懒加载 fragment：视图建好且对用户可见时调用一次 requestData()
 */
public abstract class BaseNewFragment extends Fragment {
    protected Context mContext;

    private boolean mViewCreated;
    private boolean mRequested;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        lazyRequest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyRequest();
    }

    private void lazyRequest() {
        if (mViewCreated && getUserVisibleHint() && !mRequested) {
            // Set before requestData so that a reentrant check cannot start a second load. It is
            // never cleared, so a recreated view does not reload.
            mRequested = true;
            requestData();
        }
    }

    /**
     * 加载本页数据
     */
    protected abstract void requestData();
}
