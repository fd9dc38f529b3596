/*
 * Assigns MainActivity's seven view fields from the layout by id and routes clicks on the three
 * tab containers to MainActivity.onClick through debouncing listeners; unbind reverses all of it.
 * The single-argument constructor searches the window's decor view, so the content view must
 * already be set, which initView does before ButterKnife.bind.
 */
package com.torbetro.guangdongyaoxie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131296884;

  private View view2131296875;

  private View view2131296888;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type fails with an exception naming the field,
    // instead of leaving it null.
    target.mImgHomepage = Utils.findRequiredViewAsType(source, R.id.imgHomepage, "field 'mImgHomepage'", ImageView.class);
    target.mTvHomepage = Utils.findRequiredViewAsType(source, R.id.tvHomepage, "field 'mTvHomepage'", TextView.class);
    target.mImgCourse = Utils.findRequiredViewAsType(source, R.id.imgCourse, "field 'mImgCourse'", ImageView.class);
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tvCourse, "field 'mTvCourse'", TextView.class);
    target.mImgMine = Utils.findRequiredViewAsType(source, R.id.imgMine, "field 'mImgMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'mTvMine'", TextView.class);
    target.mImgUpdate = Utils.findRequiredViewAsType(source, R.id.imgUpdate, "field 'mImgUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llHomePage, "method 'onClick'");
    view2131296884 = view;
    // The debouncing listener drops a repeat click arriving right after another, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCourse, "method 'onClick'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMine, "method 'onClick'");
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHomepage = null;
    target.mTvHomepage = null;
    target.mImgCourse = null;
    target.mTvCourse = null;
    target.mImgMine = null;
    target.mTvMine = null;
    target.mImgUpdate = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
  }
}
