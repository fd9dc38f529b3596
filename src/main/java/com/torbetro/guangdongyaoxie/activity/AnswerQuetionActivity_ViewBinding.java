/*
 * Wires an AnswerQuetionActivity's views by finding each required child of a root view by resource
 * id, casting it, and storing it in the activity's fields. Clicks on the back image go to the
 * activity's onClick through a debouncing listener. unbind reverses this once by nulling every
 * bound field and detaching that listener, and any later call throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.recyclerviewpager.RecyclerViewPager;

public class AnswerQuetionActivity_ViewBinding implements Unbinder {
  private AnswerQuetionActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on the back image.
   */
  private View view2131296713;

  public AnswerQuetionActivity_ViewBinding(AnswerQuetionActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerQuetionActivity_ViewBinding(final AnswerQuetionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // Fetched as a plain View first because it is stored as a field and also gets a listener. The
    // description names both for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.imgBack, "field 'mImgBack'", ImageView.class);
    view2131296713 = view;
    // Debouncing suppresses repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvPaperName = Utils.findRequiredViewAsType(source, R.id.tvPaperName, "field 'mTvPaperName'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'mTvResult'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tvCredit, "field 'mTvCredit'", TextView.class);
    target.mTvTotleTme = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'mTvTotleTme'", TextView.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'mTvUseTime'", TextView.class);
    target.mRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recyclerViewPager, "field 'mRecyclerViewPager'", RecyclerViewPager.class);
    target.mLlExamInfo = Utils.findRequiredViewAsType(source, R.id.llExamInfo, "field 'mLlExamInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnswerQuetionActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of silently re-clearing
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTvPaperName = null;
    target.mTvResult = null;
    target.mTvCredit = null;
    target.mTvTotleTme = null;
    target.mTvUseTime = null;
    target.mRecyclerViewPager = null;
    target.mLlExamInfo = null;

    // Detaching the listener drops the anonymous listener's captured reference to the activity.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
