/*
 * A RecyclerView that settles on one whole item after each fling or drag, through a
 * PagerSnapHelper attached in its XML-inflation constructor.
 */
package com.torbetro.guangdongyaoxie.view.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 一次翻一页的 RecyclerView
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
