/*
 * Binds the title, list and refresh layout of TicketInfoActivity to its fields and sends imgBack
 * clicks to its onClick. unbind clears these fields and detaches the click listener, and a second
 * call throws IllegalStateException.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

public class TicketInfoActivity_ViewBinding implements Unbinder {
  private TicketInfoActivity target;

  private View view2131296713;

  /**
   * Searches from the window's decor view, so views anywhere in the activity's content can be
   * found.
   */
  public TicketInfoActivity_ViewBinding(TicketInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketInfoActivity_ViewBinding(final TicketInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    // imgBack is looked up only for its click; no activity field holds it.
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
    TicketInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the activity reference held by the anonymous listener.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
