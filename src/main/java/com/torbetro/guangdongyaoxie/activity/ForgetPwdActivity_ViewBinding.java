/*
 * Finds the forgot password screen's views inside a source view and stores them in the activity's
 * fields. timerButton, imgBack, tvSubmit and tvChangePhone are wired to the activity's single
 * onClick through debouncing listeners. Those four clickable views are kept in fields so unbind
 * can detach them. unbind nulls each field set here and works once; a second call throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.TimerButton;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Clickable views are held only so unbind can clear their listeners.
   */
  private View view2131297300;

  private View view2131296713;

  private View view2131297462;

  private View view2131297363;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the quoted description when its id is missing, so the layout
   * must contain every id bound here.
   */
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    // The companion views are bound as plain View with no cast, since only the View type is
    // needed.
    target.mViewName = Utils.findRequiredView(source, R.id.viewName, "field 'mViewName'");
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'mEtCardNum'", EditText.class);
    target.mViewCard = Utils.findRequiredView(source, R.id.viewCard, "field 'mViewCard'");
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mViewPhone = Utils.findRequiredView(source, R.id.viewPhone, "field 'mViewPhone'");
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
    // timerButton is both a field and a click source, so one lookup serves both: it is cast to
    // TimerButton for the field and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.timerButton, "field 'mTimerButton' and method 'onClick'");
    target.mTimerButton = Utils.castView(view, R.id.timerButton, "field 'mTimerButton'", TimerButton.class);
    view2131297300 = view;
    // Debouncing lets a fast double tap reach onClick once, so getCode does not send two code
    // requests from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewCode = Utils.findRequiredView(source, R.id.viewCode, "field 'mViewCode'");
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
    target.mViewPwd = Utils.findRequiredView(source, R.id.viewPwd, "field 'mViewPwd'");
    target.mEtPwdAgain = Utils.findRequiredViewAsType(source, R.id.etPwdAgain, "field 'mEtPwdAgain'", EditText.class);
    target.mViewPwdAgain = Utils.findRequiredView(source, R.id.viewPwdAgain, "field 'mViewPwdAgain'");
    // imgBack, tvSubmit and tvChangePhone only need clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    view2131297462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePhone, "method 'onClick'");
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so a second unbind fails at the check above instead of repeating the
    // cleanup.
    this.target = null;

    target.mTvTitle = null;
    target.mEtName = null;
    target.mViewName = null;
    target.mEtCardNum = null;
    target.mViewCard = null;
    target.mEtPhone = null;
    target.mViewPhone = null;
    target.mEtCode = null;
    target.mTimerButton = null;
    target.mViewCode = null;
    target.mEtPwd = null;
    target.mViewPwd = null;
    target.mEtPwdAgain = null;
    target.mViewPwdAgain = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that point back at the activity.
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131297462.setOnClickListener(null);
    view2131297462 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
  }
}
