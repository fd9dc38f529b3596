/*
 * Connects QuestionNaireActivity to its layout. It looks up the title text view and the pager by
 * id and stores them in the activity's fields. Taps on the back image go to the activity's onClick
 * through a debouncing listener. unbind clears those fields and that listener, and it can run only
 * once.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.recyclerviewpager.RecyclerViewPager;

public class QuestionNaireActivity_ViewBinding implements Unbinder {
  private QuestionNaireActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View view2131296713;

  public QuestionNaireActivity_ViewBinding(QuestionNaireActivity target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionNaireActivity_ViewBinding(final QuestionNaireActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.recyclerViewPager, "field 'mRecyclerViewPager'", RecyclerViewPager.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionNaireActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerViewPager = null;

    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
