/*
 * Adds load-more to a SwipeRefreshLayout. After inflation, each direct RecyclerView child gets a
 * scroll listener, and a scroll toward the end of the list that reaches the bottom calls the
 * registered OnLoadMoreListener. mLoadMore stays true after that call, so the caller must reset it
 * with setLoadMore(false) before another load-more can fire.
 */
package com.torbetro.guangdongyaoxie.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新 + 上拉加载更多：包住一个 RecyclerView，列表向上滚到底部时触发加载更多
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean mLoadMore;
    private OnLoadMoreListener mOnLoadMoreListener;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only RecyclerViews that are direct children at inflation time are hooked; one added
        // later in code, or nested deeper, never triggers load-more.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 keeps upward scrolls and zero-movement callbacks from firing;
                        // canScrollVertically(1) is false once the list cannot move any further
                        // down.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    private void startLoadMore() {
        // With no listener the flag is left false, so a listener set later can still be called.
        if (mLoadMore || mOnLoadMoreListener == null) {
            return;
        }
        mLoadMore = true;
        mOnLoadMoreListener.onLoadMore();
    }

    /**
     * 设置是否处于加载更多中；加载结束时传 false
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
