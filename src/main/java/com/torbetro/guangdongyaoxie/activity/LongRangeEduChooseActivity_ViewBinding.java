/*
 * Fills LongRangeEduChooseActivity's fields with views from its layout and sends clicks on the
 * button view and on the back image to the activity's onClick. The constructor does every lookup
 * up front and throws on the first id that is missing or has the wrong type. unbind reverses this
 * by clearing the fields and both listeners, and it may only be called once.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

public class LongRangeEduChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private LongRangeEduChooseActivity target;

  /**
   * Only these two views carry listeners. imgBack has no activity field, so this reference is the
   * only way unbind can reach it.
   */
  private View mButtonView;

  private View mImgBackView;

  /**
   * Uses the decor view as the search root, so call it only after the content view is set.
   */
  public LongRangeEduChooseActivity_ViewBinding(LongRangeEduChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongRangeEduChooseActivity_ViewBinding(final LongRangeEduChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpinnerYear = Utils.findRequiredViewAsType(source, R.id.spinnerYear, "field 'mSpinnerYear'", Spinner.class);
    target.mSpinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'mSpinnerType'", Spinner.class);
    target.mTvChooseDetail = Utils.findRequiredViewAsType(source, R.id.tvChooseDetail, "field 'mTvChooseDetail'", TextView.class);
    // The view is looked up once and then serves both purposes: it is cast into the field and it
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    mButtonView = view;
    // The debouncing listener suppresses a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining fields are lookup only, with no listener attached.
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num3, "field 'num3'", TextView.class);
    target.class_layout = Utils.findRequiredViewAsType(source, R.id.class_layout, "field 'class_layout'", LinearLayout.class);
    target.footer_ly = Utils.findRequiredViewAsType(source, R.id.footer_ly, "field 'footer_ly'", LinearLayout.class);
    // The field mLLChoose is bound to the id score_layout, not to an id matching its name.
    // Renaming that id in the layout breaks this lookup.
    target.mLLChoose = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'mLLChoose'", LinearLayout.class);
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mLlClassCourse = Utils.findRequiredViewAsType(source, R.id.llClassCourse, "field 'mLlClassCourse'", LinearLayout.class);
    // The back image gets only a listener; onClick must handle the imgBack id itself.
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
    LongRangeEduChooseActivity target = this.target;
    // Reading target into a local and then nulling the field guarantees that the teardown below
    // runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSpinnerYear = null;
    target.mSpinnerType = null;
    target.mTvChooseDetail = null;
    target.button = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.class_layout = null;
    target.footer_ly = null;
    target.mLLChoose = null;
    target.mLLDefault = null;
    target.mRefreshLayout = null;
    target.mLlClassCourse = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // classes.
    mButtonView.setOnClickListener(null);
    mButtonView = null;
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
  }
}
