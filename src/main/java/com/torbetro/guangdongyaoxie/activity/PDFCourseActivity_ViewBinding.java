/*
 * Binds the title text and the PDF container into PDFCourseActivity's fields and sends back-image
 * clicks to its onClick. It keeps that view so unbind can detach the listener.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class PDFCourseActivity_ViewBinding implements Unbinder {
  private PDFCourseActivity target;

  private View imgBackView;

  public PDFCourseActivity_ViewBinding(PDFCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PDFCourseActivity_ViewBinding(final PDFCourseActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRlPdf = Utils.findRequiredViewAsType(source, R.id.rlPdf, "field 'mRlPdf'", RelativeLayout.class);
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
    PDFCourseActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlPdf = null;

    // Removing the listener drops the view's hold on the activity through the anonymous listener.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
