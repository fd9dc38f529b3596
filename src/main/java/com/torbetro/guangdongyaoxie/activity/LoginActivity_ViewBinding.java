/*
 * Binds the login screen's views into LoginActivity's fields and routes clicks on seven of them to
 * the activity's single onClick method. The constructor looks each view up by id under the given
 * root and stores it in the activity. The views that get a listener are also kept in private
 * fields so that unbind can detach those listeners later. unbind then clears every field and
 * listener it set. unbind works once; a second call throws IllegalStateException.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.TimerButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * The clicked views are held here because three of them (imgBack, tvLogin, tvForget) have no
   * activity field, and unbind needs a reference to each one to remove its listener.
   */
  private View mGetCodeView;

  private View mLoginTypeView;

  private View mUserProtocolView;

  private View mPrivacyProtocolView;

  private View mImgBackView;

  private View mTvLoginView;

  private View mTvForgetView;

  /**
   * Searches the window's decor view. This only finds the ids once setContentView has installed
   * the layout, and any id still missing makes the lookup throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found or the view is not of the stated class. The quoted
    // text names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.typeNum = Utils.findRequiredViewAsType(source, R.id.typeNum, "field 'typeNum'", TextView.class);
    target.numTag = Utils.findRequiredViewAsType(source, R.id.numTag, "field 'numTag'", ImageView.class);
    target.codeTag = Utils.findRequiredViewAsType(source, R.id.codeTag, "field 'codeTag'", ImageView.class);
    target.passwordCode = Utils.findRequiredViewAsType(source, R.id.passwordCode, "field 'passwordCode'", TextView.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.codeEd, "field 'codeEd'", EditText.class);
    // get_code is both a field and a click source, so the view is found once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'mTimerButton' and method 'onClick'");
    target.mTimerButton = Utils.castView(view, R.id.get_code, "field 'mTimerButton'", TimerButton.class);
    mGetCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click on a debounced
    // view has been handled, so a quick double tap on the code button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same activity method, which must tell them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTypeTv, "field 'loginTypeTv' and method 'onClick'");
    target.loginTypeTv = Utils.castView(view, R.id.loginTypeTv, "field 'loginTypeTv'", TextView.class);
    mLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkboxIv = Utils.findRequiredViewAsType(source, R.id.checkboxIv, "field 'checkboxIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userProtocol, "field 'userProtocol' and method 'onClick'");
    target.userProtocol = Utils.castView(view, R.id.userProtocol, "field 'userProtocol'", TextView.class);
    mUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyProtocol, "field 'privacyProtocol' and method 'onClick'");
    target.privacyProtocol = Utils.castView(view, R.id.privacyProtocol, "field 'privacyProtocol'", TextView.class);
    mPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'mEtCardNum'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
    target.mTvPwdTip = Utils.findRequiredViewAsType(source, R.id.tvPwdTip, "field 'mTvPwdTip'", TextView.class);
    target.mTvPwdTip2 = Utils.findRequiredViewAsType(source, R.id.tvPwdTip2, "field 'mTvPwdTip2'", TextView.class);
    // From here on the views only receive a listener. Their only references are kept in this
    // binding.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    mImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    mTvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'onClick'");
    mTvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // This makes unbind one-shot: it takes target, checks it and nulls it before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read as null, so code that runs after unbind
    // must not touch them.
    target.mTvTitle = null;
    target.typeNum = null;
    target.numTag = null;
    target.codeTag = null;
    target.passwordCode = null;
    target.codeEd = null;
    target.mTimerButton = null;
    target.loginTypeTv = null;
    target.checkboxIv = null;
    target.userProtocol = null;
    target.privacyProtocol = null;
    target.mEtCardNum = null;
    target.mEtPwd = null;
    target.mTvPwdTip = null;
    target.mTvPwdTip2 = null;

    // Removing each listener drops the anonymous class's hold on target, so the views no longer
    // keep the activity reachable.
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mLoginTypeView.setOnClickListener(null);
    mLoginTypeView = null;
    mUserProtocolView.setOnClickListener(null);
    mUserProtocolView = null;
    mPrivacyProtocolView.setOnClickListener(null);
    mPrivacyProtocolView = null;
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
    mTvLoginView.setOnClickListener(null);
    mTvLoginView = null;
    mTvForgetView.setOnClickListener(null);
    mTvForgetView = null;
  }
}
