/*
 * Connects MyCreditActivity to its layout. The title, list and placeholder fields are looked up by
 * id and cast to their types. imgBack gets a debouncing click listener that forwards to
 * target.onClick. unbind clears those fields and the listener, and it throws if the bindings are
 * already cleared.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class MyCreditActivity_ViewBinding implements Unbinder {
  private MyCreditActivity target;

  /**
   * Kept only so unbind can remove the imgBack click listener.
   */
  private View view2131296713;

  public MyCreditActivity_ViewBinding(MyCreditActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MyCreditActivity_ViewBinding(final MyCreditActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A missing llDefault id, or a view of another type, makes this lookup throw.
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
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
    MyCreditActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mLLDefault = null;

    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
