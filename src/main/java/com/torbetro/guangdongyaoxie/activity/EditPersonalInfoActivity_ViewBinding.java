/*
 * Assigns EditPersonalInfoActivity's view fields from the views found under a root view, routes
 * clicks to the activity, and undoes this in unbind. The one-argument constructor uses the
 * activity's window decor view as that root. The edit label and the back image both call the
 * activity's onClick, which tells them apart by view id. unbind clears the target before anything
 * else, so it works once and a second call throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  private EditPersonalInfoActivity target;

  /**
   * Kept so unbind can detach the click listener from the edit label.
   */
  private View view2131297391;

  private View view2131296713;

  public EditPersonalInfoActivity_ViewBinding(EditPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view has another type, so a layout mismatch fails
    // here at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", TextView.class);
    // The edit label needs both a field and a listener, so it is found once as a plain View and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tvEdit, "field 'mTvEdit'", TextView.class);
    view2131297391 = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap on
    // save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'mEtInfo'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'mEtNum'", EditText.class);
    // The back image is bound only for its click and is not stored in any activity field.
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
    EditPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above rejects any repeat call.
    this.target = null;

    target.mTvTitle = null;
    target.mTvTip = null;
    target.mTvEdit = null;
    target.mEtInfo = null;
    target.mEtNum = null;

    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
