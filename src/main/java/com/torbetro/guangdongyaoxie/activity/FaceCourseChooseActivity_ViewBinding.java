/*
 * Connects FaceCourseChooseActivity's view fields and back button to its layout, and detaches them
 * again. The two-argument constructor looks up each required view by id in source, assigns it to
 * the activity's field and routes clicks on imgBack through a debouncing listener to the
 * activity's onClick. The one-argument form uses the window's decor view as source.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

public class FaceCourseChooseActivity_ViewBinding implements Unbinder {
  private FaceCourseChooseActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View imgBackView;

  public FaceCourseChooseActivity_ViewBinding(FaceCourseChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceCourseChooseActivity_ViewBinding(final FaceCourseChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceCourseChooseActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mLLDefault = null;
    target.mRefreshLayout = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
