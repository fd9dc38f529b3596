/*
 * Wires LetterListActivity's views and clicks. The constructor looks up each view under the given
 * root and stores the title, list and create button in the activity's fields. It gives both the
 * create button and the back image a debounced listener that forwards to the activity's onClick.
 * unbind reverses this once by clearing the fields and listeners.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class LetterListActivity_ViewBinding implements Unbinder {
  private LetterListActivity target;

  private View btnCreateView;
  private View imgBackView;

  public LetterListActivity_ViewBinding(LetterListActivity target) {
    // The decor view is the window's root, so the lookups cover all the content the activity set.
    this(target, target.getWindow().getDecorView());
  }

  public LetterListActivity_ViewBinding(final LetterListActivity target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a wrong view type throws, and the quoted text
    // names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'mBtnCreate' and method 'onClick'");
    target.mBtnCreate = Utils.castView(view, R.id.btnCreate, "field 'mBtnCreate'", Button.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image gets no field, only the listener, so onClick tells it apart by its id.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LetterListActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mBtnCreate = null;

    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
