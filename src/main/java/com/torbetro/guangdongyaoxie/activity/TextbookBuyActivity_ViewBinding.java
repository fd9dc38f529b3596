/*
 * Binds the views of a TextbookBuyActivity layout to the activity's fields and sends clicks on
 * three views to its onClick, then undoes all of it in unbind. The constructor looks up each view
 * by resource id under a root view, and throws with the given description if a view is missing or
 * has the wrong type. The three clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind may run only once; a second call throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

public class TextbookBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private TextbookBuyActivity target;

  private View view2131297477;

  private View view2131297168;

  private View view2131296713;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public TextbookBuyActivity_ViewBinding(TextbookBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextbookBuyActivity_ViewBinding(final TextbookBuyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
    target.mLLContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLLContent'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    // The description names both the field and the click method and appears in the error if tvType
    // is missing; the same view object backs both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tvType, "field 'mTvType' and method 'onClick'");
    target.mTvType = Utils.castView(view, R.id.tvType, "field 'mTvType'", TextView.class);
    view2131297477 = view;
    // Clicks pass through a debouncing listener, and all three views reach the same
    // target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBuy, "field 'mRlBuy' and method 'onClick'");
    target.mRlBuy = Utils.castView(view, R.id.rlBuy, "field 'mRlBuy'", RelativeLayout.class);
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    target.pop_window_temp_ly = Utils.findRequiredViewAsType(source, R.id.pop_window_temp_ly, "field 'pop_window_temp_ly'", RelativeLayout.class);
    // imgBack is looked up only for its click handler; no activity field holds it.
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
    TextbookBuyActivity target = this.target;
    // Reading target into a local, then nulling the field, makes a repeated unbind throw instead
    // of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvNum = null;
    target.mLLContent = null;
    target.mRefreshLayout = null;
    target.mSpinner = null;
    target.mTvType = null;
    target.mRlBuy = null;
    target.mLLDefault = null;
    target.pop_window_temp_ly = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds.
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
