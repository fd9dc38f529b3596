/*
 * Connects QueryCreditActivity's twelve view fields to its layout and routes clicks on imgBack and
 * btnQuery to its onClick, which closes the screen or sends a credit query. The constructor looks
 * up and casts each view under a root view and keeps both click views in fields. unbind later uses
 * those fields to detach the listeners and clear the activity's fields.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class QueryCreditActivity_ViewBinding implements Unbinder {
  private QueryCreditActivity target;

  private View view2131296713;

  private View view2131296442;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public QueryCreditActivity_ViewBinding(QueryCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QueryCreditActivity_ViewBinding(final QueryCreditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view is not the stated type. That
    // includes both recycler views and both result layouts, even in modes that never show them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRlResult = Utils.findRequiredViewAsType(source, R.id.rlResult, "field 'mRlResult'", RelativeLayout.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'mEtIdCard'", EditText.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.query_layout = Utils.findRequiredViewAsType(source, R.id.query_layout, "field 'query_layout'", LinearLayout.class);
    target.mLLResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'mLLResult'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvUserIDCard = Utils.findRequiredViewAsType(source, R.id.tvUserIDCard, "field 'mTvUserIDCard'", TextView.class);
    target.mRecTable = Utils.findRequiredViewAsType(source, R.id.recyclerViewTable, "field 'mRecTable'", RecyclerView.class);
    // The back view gets no field and is bound only for clicks. The view field keeps it so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The query button calls the same onClick, which tells it apart from back by id.
    view = Utils.findRequiredView(source, R.id.btnQuery, "method 'onClick'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the twelve fields, then detaches both listeners. A second call throws because target is
   * already null.
   */
  @Override
  public void unbind() {
    QueryCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mRlResult = null;
    target.mEtIdCard = null;
    target.mTvName = null;
    target.mLLDefault = null;
    target.tips = null;
    target.query_layout = null;
    target.mLLResult = null;
    target.mTvUserName = null;
    target.mTvUserIDCard = null;
    target.mRecTable = null;

    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
