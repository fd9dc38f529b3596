/*
 * Binds the eight view fields of AddressInfoActivity to views found by id under a root view:
 * title, name, postal code, phone, region text, detail, and the default and content layouts.
 * Clicks on the back image, save button and region row go to the activity's single onClick, which
 * switches on the view id. Each clickable view is kept in its own field so unbind can detach its
 * listener; unbind also nulls every bound field and throws if called twice.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class AddressInfoActivity_ViewBinding implements Unbinder {
  private AddressInfoActivity target;

  private View imgBackView;

  private View btnSaveView;

  private View llAddressView;

  public AddressInfoActivity_ViewBinding(AddressInfoActivity target) {
    // With only the activity given, lookups start at its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddressInfoActivity_ViewBinding(final AddressInfoActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mEtDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'mEtDetail'", EditText.class);
    target.mLlDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLlDefault'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, rather than leaving a null
    // reference to crash later.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddress, "method 'onClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddressInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtCode = null;
    target.mEtPhone = null;
    target.mTvAddress = null;
    target.mEtDetail = null;
    target.mLlDefault = null;
    target.mLlContent = null;

    // Listeners are detached before the view references are dropped, since after nulling there
    // would be nothing left to detach from.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
  }
}
