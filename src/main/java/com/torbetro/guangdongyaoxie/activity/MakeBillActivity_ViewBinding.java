/*
 * Binds MakeBillActivity's title, order name and three input fields, and routes clicks on the back
 * image and the submit text to its onClick. Neither clicked view has an activity field, so both
 * are held here and their listeners are removed in unbind. Any missing or mistyped id makes the
 * constructor throw. A second unbind also throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class MakeBillActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private MakeBillActivity target;

  /**
   * The only references to the two clicked views, kept so unbind can detach them.
   */
  private View mImgBackView;

  private View mTvMakeBillView;

  /**
   * Searches the decor view, so the layout must already be set.
   */
  public MakeBillActivity_ViewBinding(MakeBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeBillActivity_ViewBinding(final MakeBillActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvBillName = Utils.findRequiredViewAsType(source, R.id.tvBillName, "field 'mTvBillName'", TextView.class);
    // The ids etBill1, etBill2 and etBill3 map to the email, company name and credit code fields
    // in that order. Swapping them in the layout would feed the wrong text to each check.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etBill1, "field 'mEtEmail'", EditText.class);
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.etBill2, "field 'mEtCompanyName'", EditText.class);
    target.mEtCompanyId = Utils.findRequiredViewAsType(source, R.id.etBill3, "field 'mEtCompanyId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    mImgBackView = view;
    // Both listeners forward to the activity's onClick, which handles imgBack and tvMakeBill by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMakeBill, "method 'onClick'");
    mTvMakeBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MakeBillActivity target = this.target;
    // One-shot guard: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvBillName = null;
    target.mEtEmail = null;
    target.mEtCompanyName = null;
    target.mEtCompanyId = null;

    // Detaching the listeners releases the anonymous classes' reference to the activity.
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
    mTvMakeBillView.setOnClickListener(null);
    mTvMakeBillView = null;
  }
}
