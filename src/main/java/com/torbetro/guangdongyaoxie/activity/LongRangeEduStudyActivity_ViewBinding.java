/*
 * Binds LongRangeEduStudyActivity's title, list and five filter tabs, and forwards clicks on those
 * tabs and on the back image to the activity's onClick. Each tab view is found once, cast into its
 * field and given a debouncing listener, and that same view is also stored privately for teardown.
 * unbind clears the activity fields and removes all six listeners. Calling it a second time
 * throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class LongRangeEduStudyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private LongRangeEduStudyActivity target;

  /**
   * Kept so that unbind can remove each listener. imgBack has no activity field, so its only
   * reference is here.
   */
  private View mTvAllView;

  private View mTvNoStudyView;

  private View mTvStudyingView;

  private View mTvNoExamView;

  private View mTvFinishedView;

  private View mImgBackView;

  /**
   * Looks up views under the window's decor view. Every id below must be present there, or the
   * constructor throws.
   */
  public LongRangeEduStudyActivity_ViewBinding(LongRangeEduStudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongRangeEduStudyActivity_ViewBinding(final LongRangeEduStudyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The tab views tvAll, tvNoStudy, tvStudying, tvNoExam and tvFinished all follow the same
    // pattern: one lookup, one cast into the field, one listener.
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'mTvAll' and method 'onClick'");
    target.mTvAll = Utils.castView(view, R.id.tvAll, "field 'mTvAll'", TextView.class);
    mTvAllView = view;
    // All tab listeners call the same onClick, so the activity chooses the filter by comparing
    // view ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoStudy, "field 'mTvNoStudy' and method 'onClick'");
    target.mTvNoStudy = Utils.castView(view, R.id.tvNoStudy, "field 'mTvNoStudy'", TextView.class);
    mTvNoStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStudying, "field 'mTvStudying' and method 'onClick'");
    target.mTvStudying = Utils.castView(view, R.id.tvStudying, "field 'mTvStudying'", TextView.class);
    mTvStudyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoExam, "field 'mTvNoExam' and method 'onClick'");
    target.mTvNoExam = Utils.castView(view, R.id.tvNoExam, "field 'mTvNoExam'", TextView.class);
    mTvNoExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinished, "field 'mTvFinished' and method 'onClick'");
    target.mTvFinished = Utils.castView(view, R.id.tvFinished, "field 'mTvFinished'", TextView.class);
    mTvFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back gets a listener only, with no field.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    mImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LongRangeEduStudyActivity target = this.target;
    // The null check makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields read null from here on.
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvAll = null;
    target.mTvNoStudy = null;
    target.mTvStudying = null;
    target.mTvNoExam = null;
    target.mTvFinished = null;

    // Listeners are removed through the stored views, which covers imgBack even though it has no
    // field.
    mTvAllView.setOnClickListener(null);
    mTvAllView = null;
    mTvNoStudyView.setOnClickListener(null);
    mTvNoStudyView = null;
    mTvStudyingView.setOnClickListener(null);
    mTvStudyingView = null;
    mTvNoExamView.setOnClickListener(null);
    mTvNoExamView = null;
    mTvFinishedView.setOnClickListener(null);
    mTvFinishedView = null;
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
  }
}
