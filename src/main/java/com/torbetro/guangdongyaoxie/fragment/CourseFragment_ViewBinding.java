/*
 * Connects a CourseFragment to its views under the ButterKnife Unbinder contract. The constructor
 * finds five fields by id in source and sets click handling on twelve views. Each of those views
 * forwards to the same target.onClick(v), so that method must tell them apart by the clicked view.
 * Each clickable view is kept in its own field only so unbind can later remove its listener.
 * unbind reverses this once: it clears the target's fields, removes every listener and drops the
 * stored views.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CourseFragment target;

  private View tvClassCourseView;
  private View tvPublicCourseView;
  private View llLongRangeView;
  private View llFaceView;
  private View llOtherView;
  private View tvBtnDefaultView;
  private View personageView;
  private View ticketInfoView;
  private View creditView;
  private View quesetionView;
  private View llClassCourseView;
  private View llPublicCourseView;

  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names what was being bound.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // A view that is both a field and a click target is looked up once, cast into the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.tvClassCourse, "field 'mTvClassCourse' and method 'onClick'");
    target.mTvClassCourse = Utils.castView(view, R.id.tvClassCourse, "field 'mTvClassCourse'", TextView.class);
    tvClassCourseView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so taps
    // landing together reach target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPublicCourse, "field 'mTvPublicCourse' and method 'onClick'");
    target.mTvPublicCourse = Utils.castView(view, R.id.tvPublicCourse, "field 'mTvPublicCourse'", TextView.class);
    tvPublicCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no fragment field, so the description names only the method and the view is
    // stored here just for unbind.
    view = Utils.findRequiredView(source, R.id.llLongRange, "method 'onClick'");
    llLongRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFace, "method 'onClick'");
    llFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOther, "method 'onClick'");
    llOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtnDefault, "method 'onClick'");
    tvBtnDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personage, "method 'onClick'");
    personageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info, "method 'onClick'");
    ticketInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit, "method 'onClick'");
    creditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quesetion, "method 'onClick'");
    quesetionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClassCourse, "method 'onClick'");
    llClassCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPublicCourse, "method 'onClick'");
    llPublicCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseFragment target = this.target;
    // Bindings can be cleared only once; target is nulled right after this check so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's bound fields so it no longer refers to these views after unbind.
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvClassCourse = null;
    target.mTvPublicCourse = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the fragment; the order among the views does not matter.
    tvClassCourseView.setOnClickListener(null);
    tvClassCourseView = null;
    tvPublicCourseView.setOnClickListener(null);
    tvPublicCourseView = null;
    llLongRangeView.setOnClickListener(null);
    llLongRangeView = null;
    llFaceView.setOnClickListener(null);
    llFaceView = null;
    llOtherView.setOnClickListener(null);
    llOtherView = null;
    tvBtnDefaultView.setOnClickListener(null);
    tvBtnDefaultView = null;
    personageView.setOnClickListener(null);
    personageView = null;
    ticketInfoView.setOnClickListener(null);
    ticketInfoView = null;
    creditView.setOnClickListener(null);
    creditView = null;
    quesetionView.setOnClickListener(null);
    quesetionView = null;
    llClassCourseView.setOnClickListener(null);
    llClassCourseView = null;
    llPublicCourseView.setOnClickListener(null);
    llPublicCourseView = null;
  }
}
