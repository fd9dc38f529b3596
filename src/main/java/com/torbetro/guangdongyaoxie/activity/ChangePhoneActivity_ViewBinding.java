/*
 * Connects ChangePhoneActivity to its layout. The constructor finds each required view by id
 * inside the source view, assigns it to the activity's field after a type check, and sends clicks
 * on seven views to the activity's single onClick. It keeps those seven views so that unbind can
 * remove their listeners. unbind may run only once, because a second call throws, and a binding
 * built from the activity alone searches its window's decor view.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.TimerButton;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChangePhoneActivity target;

  /**
   * These view references are held only so that unbind can clear the click listeners. imgAdd,
   * imgExample, tvSubmit and tvDownload have no field in the activity, so these are the only
   * references to them.
   */
  private View imgBackView;

  private View imgCloseView;

  private View timerButtonView;

  private View imgAddView;

  private View imgExampleView;

  private View tvSubmitView;

  private View tvDownloadView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has a different type, so a mismatched layout fails when binding happens.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores clicks that arrive too quickly after the previous one, then
    // passes the view to target.onClick, whose switch chooses the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlPicture = Utils.findRequiredViewAsType(source, R.id.rlPicture, "field 'mRlPicture'", RelativeLayout.class);
    target.mImgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'mImgPicture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.imgClose, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mViewName = Utils.findRequiredView(source, R.id.viewName, "field 'mViewName'");
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'mEtIdCard'", EditText.class);
    target.mViewIdCard = Utils.findRequiredView(source, R.id.viewIdCard, "field 'mViewIdCard'");
    target.mTvDownlaodTip = Utils.findRequiredViewAsType(source, R.id.tvDownlaodTip, "field 'mTvDownlaodTip'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.timerButton, "field 'mTimerButton' and method 'onClick'");
    target.mTimerButton = Utils.castView(view, R.id.timerButton, "field 'mTimerButton'", TimerButton.class);
    timerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgAdd and the three views after it are looked up only to attach their click handlers.
    view = Utils.findRequiredView(source, R.id.imgAdd, "method 'onClick'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgExample, "method 'onClick'");
    imgExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownload, "method 'onClick'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.mTvTitle = null;
    target.imgBack = null;
    target.mRlPicture = null;
    target.mImgPicture = null;
    target.mImgClose = null;
    target.mEtPhone = null;
    target.mEtName = null;
    target.mViewName = null;
    target.mEtIdCard = null;
    target.mViewIdCard = null;
    target.mTvDownlaodTip = null;
    target.etCode = null;
    target.mTimerButton = null;

    // Removing the listeners stops these views from calling back into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    timerButtonView.setOnClickListener(null);
    timerButtonView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    imgExampleView.setOnClickListener(null);
    imgExampleView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
