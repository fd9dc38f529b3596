/*
 * Binds an AliyunPlayerActivity's view fields to views found under a root view, and routes clicks
 * on six of those views to the activity's single onClick method. The constructor fills the fields
 * through ButterKnife's Utils lookups, which fail fast when a required view is absent or has the
 * wrong type. Each clickable view is also kept in a field here, so that unbind can detach its
 * listener later. unbind clears everything and may run only once per instance.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.HotspotSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class AliyunPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private AliyunPlayerActivity target;

  /**
   * These six fields hold the clickable views, only so that unbind can remove their listeners.
   * Views bound without a listener are not kept here.
   */
  private View view2131296722;

  private View view2131296723;

  private View view2131296728;

  private View view2131297179;

  private View view2131296752;

  private View view2131296754;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public AliyunPlayerActivity_ViewBinding(AliyunPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AliyunPlayerActivity_ViewBinding(final AliyunPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'mTvCourseName'", TextView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'mRlPlay'", RelativeLayout.class);
    // Finding and casting happen in two steps because the untyped view is needed twice: once for
    // the field and once to attach the listener.
    view = Utils.findRequiredView(source, R.id.imgPBack, "field 'mImgPBack' and method 'onClick'");
    target.mImgPBack = Utils.castView(view, R.id.imgPBack, "field 'mImgPBack'", ImageView.class);
    view2131296722 = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks. It passes the clicked
    // view through, so onClick can tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPayer, "field 'mImgPayer' and method 'onClick'");
    target.mImgPayer = Utils.castView(view, R.id.imgPayer, "field 'mImgPayer'", ImageView.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a click handler use a single typed lookup, and no reference to them is
    // kept in this class.
    target.mSkbProgress = Utils.findRequiredViewAsType(source, R.id.skbProgress, "field 'mSkbProgress'", HotspotSeekBar.class);
    view = Utils.findRequiredView(source, R.id.imgScreen, "field 'mImgScreen' and method 'onClick'");
    target.mImgScreen = Utils.castView(view, R.id.imgScreen, "field 'mImgScreen'", ImageView.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVideo, "field 'mRlVideo' and method 'onClick'");
    target.mRlVideo = Utils.castView(view, R.id.rlVideo, "field 'mRlVideo'", RelativeLayout.class);
    view2131297179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tvPlayTime, "field 'mTvPlayTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'mTvTotalTime'", TextView.class);
    target.mAvi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mAvi'", AVLoadingIndicatorView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMiddlePlay, "field 'mIvMiddlePlay' and method 'onClick'");
    target.mIvMiddlePlay = Utils.castView(view, R.id.ivMiddlePlay, "field 'mIvMiddlePlay'", ImageView.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOnline, "field 'mIvOnline' and method 'onClick'");
    target.mIvOnline = Utils.castView(view, R.id.ivOnline, "field 'mIvOnline'", ImageView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the activity's fields can still be
    // cleared below.
    AliyunPlayerActivity target = this.target;
    // A second call to unbind ends here with an exception rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding on to views after unbinding.
    target.mTvCourseName = null;
    target.mSurfaceView = null;
    target.mRlPlay = null;
    target.mImgPBack = null;
    target.mImgPayer = null;
    target.mSkbProgress = null;
    target.mImgScreen = null;
    target.mRlVideo = null;
    target.mTvPlayTime = null;
    target.mTvTotalTime = null;
    target.mAvi = null;
    target.speed = null;
    target.mIvMiddlePlay = null;
    target.mIvOnline = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    // Otherwise a view outliving this binding would keep the activity reachable.
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131297179.setOnClickListener(null);
    view2131297179 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
