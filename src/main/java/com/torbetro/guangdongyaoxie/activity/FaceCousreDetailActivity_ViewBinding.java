/*
 * Finds the course detail screen's views inside a source view and stores them into the activity's
 * fields. Clicks on imgDaka, imgBack and imgRule are routed to the activity's onClick through
 * debouncing listeners. Those three clickable views are kept in fields here so unbind can detach
 * their listeners later. unbind clears every field it set and may run only once; a second call
 * throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class FaceCousreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is how unbind detects a repeated
   * call.
   */
  private FaceCousreDetailActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296713;

  private View view2131296716;

  private View view2131296727;

  /**
   * Binds against the window's decor view, so setContentView must have run before this
   * constructor, or the required lookups below fail.
   */
  public FaceCousreDetailActivity_ViewBinding(FaceCousreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is missing or has the wrong type, and puts the
   * quoted text into the error message, so a layout change without the matching id fails here
   * rather than later with a null field.
   */
  public FaceCousreDetailActivity_ViewBinding(final FaceCousreDetailActivity target, View source) {
    this.target = target;

    View view;
    // imgDaka is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and that same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.imgDaka, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imgDaka, "field 'imageView'", ImageView.class);
    view2131296716 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tvCredit, "field 'mTvCredit'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'mTvState'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'mTvCourseName'", TextView.class);
    target.mTvNoCourseName = Utils.findRequiredViewAsType(source, R.id.tvNoCourseName, "field 'mTvNoCourseName'", TextView.class);
    target.mLlNoCourse = Utils.findRequiredViewAsType(source, R.id.llNoCourse, "field 'mLlNoCourse'", LinearLayout.class);
    target.mLlAttedClass = Utils.findRequiredViewAsType(source, R.id.llAttedClass, "field 'mLlAttedClass'", LinearLayout.class);
    target.mTvExamTime = Utils.findRequiredViewAsType(source, R.id.tvExamTime, "field 'mTvExamTime'", TextView.class);
    target.mTvExamState = Utils.findRequiredViewAsType(source, R.id.tvExamState, "field 'mTvExamState'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    target.mTvGetCredit = Utils.findRequiredViewAsType(source, R.id.tvGetCredit, "field 'mTvGetCredit'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", TextView.class);
    target.mTvFaceType = Utils.findRequiredViewAsType(source, R.id.tvFaceType, "field 'mTvFaceType'", TextView.class);
    // imgBack and imgRule only need the click, so no activity field is assigned; the view is held
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRule, "method 'onClick'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceCousreDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later unbind call hits the check above
    // and throws.
    this.target = null;

    target.imageView = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvAddress = null;
    target.mTvCredit = null;
    target.mTvState = null;
    target.mTvTime = null;
    target.mTvCourseName = null;
    target.mTvNoCourseName = null;
    target.mLlNoCourse = null;
    target.mLlAttedClass = null;
    target.mTvExamTime = null;
    target.mTvExamState = null;
    target.mTvScore = null;
    target.mTvGetCredit = null;
    target.mTvTip = null;
    target.mTvFaceType = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target,
    // from the views.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
  }
}
