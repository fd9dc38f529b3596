/*
 * Finds EmployeeStyleActivity's title, list and default-layout views under a root view, stores
 * them in its fields, and sends back-image clicks to the activity's onClick. The one-argument
 * constructor uses the activity's decor view as the root. unbind clears those fields and the
 * listener, and a second call throws.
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

public class EmployeeStyleActivity_ViewBinding implements Unbinder {
  private EmployeeStyleActivity target;

  /**
   * Only the back image is kept here, because unbind must remove its listener.
   */
  private View view2131296713;

  public EmployeeStyleActivity_ViewBinding(EmployeeStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeStyleActivity_ViewBinding(final EmployeeStyleActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131296713 = view;
    // Debounced, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmployeeStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes the check above reject any later call.
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mLLDefault = null;

    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
