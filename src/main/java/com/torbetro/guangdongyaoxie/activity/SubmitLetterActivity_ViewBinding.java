/*
 * Binds SubmitLetterActivity's layout views to its fields and routes clicks on five of them to its
 * onClick method. The constructor looks each view up under the given root view and casts it where
 * a field needs it. It also keeps each clicked view in its own field, so that unbind can detach
 * the listener later. Call unbind once when the activity goes away; it nulls the activity's view
 * fields and removes every listener this class set.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class SubmitLetterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. Because unbind sets it to null, a second unbind call
   * can be detected.
   */
  private SubmitLetterActivity target;

  /**
   * The clicked views are kept here only so that unbind can remove their listeners. imgBack and
   * tvDownload have no field in the activity, so these fields are the binding's only handles on
   * them.
   */
  private View uploadView;
  private View btnCreateView;
  private View tvLookView;
  private View imgBackView;
  private View tvDownloadView;

  /**
   * Searches from the window's decor view, so it only finds the views after setContentView has put
   * the layout in place.
   */
  public SubmitLetterActivity_ViewBinding(SubmitLetterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitLetterActivity_ViewBinding(final SubmitLetterActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvDownlaodTip = Utils.findRequiredViewAsType(source, R.id.tvDownlaodTip, "field 'mTvDownlaodTip'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", EditText.class);
    target.companyCard = Utils.findRequiredViewAsType(source, R.id.companyCard, "field 'companyCard'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onClick'");
    target.upload = Utils.castView(view, R.id.upload, "field 'upload'", TextView.class);
    uploadView = view;
    // The debouncing listener lets through one click and ignores rapid repeats, so a double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'mBtnCreate' and method 'onClick'");
    target.mBtnCreate = Utils.castView(view, R.id.btnCreate, "field 'mBtnCreate'", Button.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLook, "field 'mTvLook' and method 'onClick'");
    target.mTvLook = Utils.castView(view, R.id.tvLook, "field 'mTvLook'", TextView.class);
    tvLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDownload, "method 'onClick'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitLetterActivity target = this.target;
    // Copying target into a local and nulling the field first makes a repeated unbind fail here
    // instead of running on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvDownlaodTip = null;
    target.companyName = null;
    target.companyCard = null;
    target.upload = null;
    target.mBtnCreate = null;
    target.mTvLook = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    tvLookView.setOnClickListener(null);
    tvLookView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
