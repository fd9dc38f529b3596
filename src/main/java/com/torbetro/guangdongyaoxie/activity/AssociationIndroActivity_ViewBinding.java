/*
 * Connects an AssociationIndroActivity to its layout. The constructor looks up the title TextView
 * and the back view, stores the title in the activity's mTvTitle field, and sends back-view clicks
 * through a debouncing listener to the activity's onClick. unbind undoes both.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class AssociationIndroActivity_ViewBinding implements Unbinder {
  private AssociationIndroActivity target;

  private View view2131296713;

  @UiThread
  public AssociationIndroActivity_ViewBinding(AssociationIndroActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set; if a
    // required view is missing, the Utils lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociationIndroActivity_ViewBinding(final AssociationIndroActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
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
  @CallSuper
  public void unbind() {
    AssociationIndroActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // Drops the listener, which holds the activity, so the back view no longer references it.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
