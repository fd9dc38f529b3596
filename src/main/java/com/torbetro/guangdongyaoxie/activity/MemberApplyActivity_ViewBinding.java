/*
 * Connects MemberApplyActivity to its layout. Each bound field is looked up by id under source and
 * cast to its declared type. Five views get a DebouncingOnClickListener that forwards the click to
 * target.onClick, where the view id picks the action. Those five views are kept in fields so that
 * unbind can detach their listeners. unbind then clears the activity's fields and these
 * references, and it may run only once.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class MemberApplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MemberApplyActivity target;

  /**
   * Kept so unbind can remove the tvStartTime click listener; the other view fields do the same
   * for tvEndTime, imgBack, tvAddWork and tvSubmit.
   */
  private View view2131297455;

  private View view2131297396;

  private View view2131296713;

  private View view2131297336;

  private View view2131297462;

  public MemberApplyActivity_ViewBinding(MemberApplyActivity target) {
    // Looks views up under the window's decor view, so any id in the whole window content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MemberApplyActivity_ViewBinding(final MemberApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout that drops one of these ids fails as soon as the screen binds.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlWork = Utils.findRequiredViewAsType(source, R.id.llWork, "field 'mLlWork'", LinearLayout.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
    target.mLlStartTime = Utils.findRequiredViewAsType(source, R.id.llStartTime, "field 'mLlStartTime'", LinearLayout.class);
    // tvStartTime is both a bound field and a click source, so the view is found once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    view2131297455 = view;
    // The debouncing listener drops clicks that follow the previous one too closely, which keeps a
    // double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mllEndTime = Utils.findRequiredViewAsType(source, R.id.llEndTime, "field 'mllEndTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'mEtCompany'", EditText.class);
    target.mEtWork = Utils.findRequiredViewAsType(source, R.id.etWork, "field 'mEtWork'", EditText.class);
    target.mEtFavor = Utils.findRequiredViewAsType(source, R.id.etFavor, "field 'mEtFavor'", EditText.class);
    // imgBack, tvAddWork and tvSubmit have no field in the activity; they are looked up here only
    // to route their clicks.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddWork, "method 'onClick'");
    view2131297336 = view;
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
  }

  @Override
  public void unbind() {
    MemberApplyActivity target = this.target;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mLlWork = null;
    target.mTvNum = null;
    target.mLlStartTime = null;
    target.mTvStartTime = null;
    target.mllEndTime = null;
    target.mTvEndTime = null;
    target.mEtCompany = null;
    target.mEtWork = null;
    target.mEtFavor = null;

    // Detaching the listeners drops the references they hold to the activity.
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131297462.setOnClickListener(null);
    view2131297462 = null;
  }
}
