/*
 * Wires ActionUrlActivity's title text, web view and progress bar fields to the views with
 * matching ids under a root view. Clicks on the back image go to the activity's onClick through
 * ButterKnife's debouncing listener. The one-argument constructor uses the window's decor view as
 * that root, and unbind clears each field and the click listener.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class ActionUrlActivity_ViewBinding implements Unbinder {
  private ActionUrlActivity target;

  private View imgBackView;

  public ActionUrlActivity_ViewBinding(ActionUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActionUrlActivity_ViewBinding(final ActionUrlActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mPrgb = Utils.findRequiredViewAsType(source, R.id.prgb, "field 'mPrgb'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActionUrlActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mWebView = null;
    target.mPrgb = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
