/*
 * Connects NewsFragment's view fields to the layout views with matching IDs and sends clicks on
 * the retry button to NewsFragment.onClick. ButterKnife.bind in NewsFragment builds this class by
 * its name, and NewsFragment.onDestroyView calls unbind to undo every assignment.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View viewTvBtnDefault;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the source view tree lacks that ID, so a layout missing any
    // of these views fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    target.mTvDefault = Utils.findRequiredViewAsType(source, R.id.tvDefault, "field 'mTvDefault'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBtnDefault, "field 'mTvBtnDefault' and method 'onClick'");
    target.mTvBtnDefault = Utils.castView(view, R.id.tvBtnDefault, "field 'mTvBtnDefault'", TextView.class);
    // The retry view is kept here so unbind can remove its click listener later.
    viewTvBtnDefault = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, which limits duplicate retry
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgDefault = Utils.findRequiredViewAsType(source, R.id.imgDefault, "field 'mImgDefault'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLLDefault = null;
    target.mTvDefault = null;
    target.mTvBtnDefault = null;
    target.mImgDefault = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener holds.
    viewTvBtnDefault.setOnClickListener(null);
    viewTvBtnDefault = null;
  }
}
