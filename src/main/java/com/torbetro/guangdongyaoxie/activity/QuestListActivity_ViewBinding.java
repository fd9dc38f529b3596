/*
 * Sets QuestListActivity's title field from its layout and sends back-view clicks through a
 * debouncing listener to its onClick. unbind clears both, and it throws if called a second time.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class QuestListActivity_ViewBinding implements Unbinder {
  private QuestListActivity target;

  private View view2131296713;

  public QuestListActivity_ViewBinding(QuestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestListActivity_ViewBinding(final QuestListActivity target, View source) {
    this.target = target;

    View view;
    // The title view must exist under tvTitle and be a TextView, or the lookup fails.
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
  public void unbind() {
    QuestListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // Detaching the listener drops its hold on the activity before the view reference is cleared.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
