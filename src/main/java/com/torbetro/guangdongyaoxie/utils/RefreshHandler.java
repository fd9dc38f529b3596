/*
 * Forwards a SuperSwipeRefreshLayout's pull-to-refresh and load-more events to one
 * OnActionListener, so a page implements a single interface.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

/**
 * 把 SuperSwipeRefreshLayout 的下拉刷新和加载更多转给页面
 */
public class RefreshHandler {
    private SuperSwipeRefreshLayout mRefreshLayout;

    public RefreshHandler(SuperSwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    /**
     * Both layout listeners are installed together. The page must therefore implement onLoadMore
     * even if it never loads more, and the listener must not be null when an event fires.
     */
    public void setOnActionListener(final OnActionListener listener) {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new SuperSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public interface OnActionListener {
        void onRefresh();

        void onLoadMore();
    }
}
