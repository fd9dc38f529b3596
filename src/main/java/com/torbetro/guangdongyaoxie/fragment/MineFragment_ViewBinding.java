/*
 * Connects MineFragment's view fields to views in its inflated layout and sends taps on the name,
 * icon, header and exit views to MineFragment.onClick. The constructor looks up each view by id,
 * failing when a required view is missing or has the wrong type, and keeps references to the
 * clickable views. unbind undoes all of this and may be called only once.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind; a null value marks the binding as already released.
   */
  private MineFragment target;

  private View viewTvName;

  private View viewImgIcon;

  private View viewHeaderLy;

  private View viewExit;

  /**
   * All assignments happen here, so the fragment's fields can be used as soon as ButterKnife.bind
   * returns.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvName, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tvName, "field 'mTvName'", TextView.class);
    viewTvName = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on the header does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgIcon, "field 'mImgIcon' and method 'onClick'");
    target.mImgIcon = Utils.castView(view, R.id.imgIcon, "field 'mImgIcon'", ImageView.class);
    viewImgIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_ly, "field 'header_ly' and method 'onClick'");
    target.header_ly = Utils.castView(view, R.id.header_ly, "field 'header_ly'", LinearLayout.class);
    viewHeaderLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views take no clicks, so only their fields are assigned and no view reference is
    // kept.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'mTvVersion'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mImgIcon = null;
    target.header_ly = null;
    target.exit = null;
    target.mTvVersion = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops their references to the fragment, so it can be collected even
    // if the views outlive it.
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewImgIcon.setOnClickListener(null);
    viewImgIcon = null;
    viewHeaderLy.setOnClickListener(null);
    viewHeaderLy = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
