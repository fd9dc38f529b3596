/*
 * Connects MyLetterActivity to its layout. mTvTitle is looked up by id and cast. imgBack and
 * tvCreate each get a debouncing click listener that calls target.onClick with the clicked view.
 * Both views are kept in fields so that unbind can detach their listeners after clearing mTvTitle,
 * and a second unbind throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class MyLetterActivity_ViewBinding implements Unbinder {
  private MyLetterActivity target;

  private View view2131296713;

  private View view2131297379;

  public MyLetterActivity_ViewBinding(MyLetterActivity target) {
    // Looks views up under the window's decor view, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyLetterActivity_ViewBinding(final MyLetterActivity target, View source) {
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
    // tvCreate has no field in the activity; it is looked up only to route its clicks, and a
    // missing id fails here.
    view = Utils.findRequiredView(source, R.id.tvCreate, "method 'onClick'");
    view2131297379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyLetterActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131297379.setOnClickListener(null);
    view2131297379 = null;
  }
}
