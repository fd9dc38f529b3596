/*
 * Wires the views of an order payment screen into fields of OrderPayIngActivity and sends clicks
 * on seven of them to its single onClick(View) method. The constructor looks up each view by
 * resource id under a root view and fails at once if a view is absent or has the wrong type.
 * unbind later clears every field and listener. The two calls must come in that order, once each,
 * because unbind on a binding that is already cleared throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

/**
 * Holds the target and the clickable views only so unbind can reach them; views that take no
 * clicks are stored only in the activity's own fields.
 */
public class OrderPayIngActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private OrderPayIngActivity target;

  /**
   * Each ...View field keeps a view that got a click listener, so unbind can remove it;
   * tvPersonView through zcodeView are also cast into activity fields, while imgBackView and
   * btnPayView are not.
   */
  private View tvPersonView;

  private View tvValueView;

  private View tvNoValueView;

  private View btnAnewView;

  private View zcodeView;

  private View imgBackView;

  private View btnPayView;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can be found.
   */
  public OrderPayIngActivity_ViewBinding(OrderPayIngActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assignments write straight into the activity's fields, so those fields must not be private and
   * the activity must sit in this package. The quoted strings only describe the field or method in
   * the error Utils throws when a required view is missing or has another type.
   */
  public OrderPayIngActivity_ViewBinding(final OrderPayIngActivity target, View source) {
    this.target = target;

    // Reused as a scratch slot for each view that needs both a field and a click listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlPdf = Utils.findRequiredViewAsType(source, R.id.rlPdf, "field 'mRlPdf'", RelativeLayout.class);
    target.mRecyclerViewPdf = Utils.findRequiredViewAsType(source, R.id.recyclerViewPdf, "field 'mRecyclerViewPdf'", RecyclerView.class);
    target.course_info = Utils.findRequiredViewAsType(source, R.id.course_info, "field 'course_info'", LinearLayout.class);
    target.all_num  =  Utils.findRequiredViewAsType(source, R.id.all_num, "field 'all_num'", TextView.class);
    target.mTvTable = Utils.findRequiredViewAsType(source, R.id.tvTable, "field 'mTvTable'", TextView.class);
    target.mLLAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'mLLAddress'", LinearLayout.class);
    target.mLlFaceCourse = Utils.findRequiredViewAsType(source, R.id.llFaceCourse, "field 'mLlFaceCourse'", LinearLayout.class);
    target.mTvClassTime = Utils.findRequiredViewAsType(source, R.id.tvClassTime, "field 'mTvClassTime'", TextView.class);
    target.mTvClassAddress = Utils.findRequiredViewAsType(source, R.id.tvClassAddress, "field 'mTvClassAddress'", TextView.class);
    target.mRecyclerViewCourse = Utils.findRequiredViewAsType(source, R.id.recyclerViewCourse, "field 'mRecyclerViewCourse'", RecyclerView.class);
    target.mTvFaceCourseTip = Utils.findRequiredViewAsType(source, R.id.tvFaceCourseTip, "field 'mTvFaceCourseTip'", TextView.class);
    target.face_course_info = Utils.findRequiredViewAsType(source, R.id.face_course_info, "field 'face_course_info'", LinearLayout.class);
    target.face_all_num  =  Utils.findRequiredViewAsType(source, R.id.face_all_num, "field 'face_all_num'", TextView.class);
    target.mLlBillInfo = Utils.findRequiredViewAsType(source, R.id.llBillInfo, "field 'mLlBillInfo'", LinearLayout.class);
    // Found as a plain View first so one lookup serves both the field and the listener; castView
    // then checks that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.tvPerson, "field 'mTvPerson' and method 'onClick'");
    target.mTvPerson = Utils.castView(view, R.id.tvPerson, "field 'mTvPerson'", TextView.class);
    tvPersonView = view;
    // DebouncingOnClickListener drops a tap that comes too soon after an earlier one, then calls
    // doClick. Every listener here passes on the view, so target.onClick must tell them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvValue, "field 'mTvValue' and method 'onClick'");
    target.mTvValue = Utils.castView(view, R.id.tvValue, "field 'mTvValue'", TextView.class);
    tvValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoValue, "field 'mTvNoValue' and method 'onClick'");
    target.mTvNoValue = Utils.castView(view, R.id.tvNoValue, "field 'mTvNoValue'", TextView.class);
    tvNoValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bill groups one to three each bind a layout, a label and an input; groups four to six bind
    // only a layout and an input.
    target.mLLBill1 = Utils.findRequiredViewAsType(source, R.id.llBill1, "field 'mLLBill1'", LinearLayout.class);
    target.mTvBill1 = Utils.findRequiredViewAsType(source, R.id.tvBill1, "field 'mTvBill1'", TextView.class);
    target.mEtBill1 = Utils.findRequiredViewAsType(source, R.id.etBill1, "field 'mEtBill1'", EditText.class);
    target.mLLBill2 = Utils.findRequiredViewAsType(source, R.id.llBill2, "field 'mLLBill2'", LinearLayout.class);
    target.mTvBill2 = Utils.findRequiredViewAsType(source, R.id.tvBill2, "field 'mTvBill2'", TextView.class);
    target.mEtBill2 = Utils.findRequiredViewAsType(source, R.id.etBill2, "field 'mEtBill2'", EditText.class);
    target.mLLBill3 = Utils.findRequiredViewAsType(source, R.id.llBill3, "field 'mLLBill3'", LinearLayout.class);
    target.mtvBill3 = Utils.findRequiredViewAsType(source, R.id.tvBill3, "field 'mtvBill3'", TextView.class);
    target.mEtBill3 = Utils.findRequiredViewAsType(source, R.id.etBill3, "field 'mEtBill3'", EditText.class);
    target.mLLBill4 = Utils.findRequiredViewAsType(source, R.id.llBill4, "field 'mLLBill4'", LinearLayout.class);
    target.mEtBill4 = Utils.findRequiredViewAsType(source, R.id.etBill4, "field 'mEtBill4'", EditText.class);
    target.mLLBill5 = Utils.findRequiredViewAsType(source, R.id.llBill5, "field 'mLLBill5'", LinearLayout.class);
    target.mEtBill5 = Utils.findRequiredViewAsType(source, R.id.etBill5, "field 'mEtBill5'", EditText.class);
    target.mLLBill6 = Utils.findRequiredViewAsType(source, R.id.llBill6, "field 'mLLBill6'", LinearLayout.class);
    target.mEtBill6 = Utils.findRequiredViewAsType(source, R.id.etBill6, "field 'mEtBill6'", EditText.class);
    target.weituoshu_tip=Utils.findRequiredViewAsType(source, R.id.weituoshu_tip, "field 'weituoshu_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAnew, "field 'btnAnew' and method 'onClick'");
    target.btnAnew = Utils.castView(view, R.id.btnAnew, "field 'btnAnew'", Button.class);
    btnAnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPerfer = Utils.findRequiredViewAsType(source, R.id.tvPerfer, "field 'mTvPerfer'", TextView.class);
    target.mTvPrimeCost = Utils.findRequiredViewAsType(source, R.id.tvPrimeCost, "field 'mTvPrimeCost'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTvTotalPrice'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    target.reg_add_layout = Utils.findRequiredViewAsType(source, R.id.reg_add_layout, "field 'reg_add_layout'", LinearLayout.class);
    target.et_reg_add = Utils.findRequiredViewAsType(source, R.id.et_reg_add, "field 'et_reg_add'", EditText.class);
    target.person_name = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'person_name'", EditText.class);
    target.phone_no = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'phone_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zcode, "field 'zcode' and method 'onClick'");
    target.zcode = Utils.castView(view, R.id.zcode, "field 'zcode'", TextView.class);
    zcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_detail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'address_detail'", EditText.class);
    // Only a listener is bound here: the back image and, below, the pay button have no activity
    // field, so only the private View fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayIngActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer points at the activity even if a later
    // step throws.
    this.target = null;

    // Dropping each view reference lets the view tree be freed while the activity object lives on;
    // activity code that reads these fields after unbind sees null.
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mRlPdf = null;
    target.mRecyclerViewPdf = null;
    target.course_info = null;
    target.all_num = null;
    target.mTvTable = null;
    target.mLLAddress = null;
    target.mLlFaceCourse = null;
    target.mTvClassTime = null;
    target.mTvClassAddress = null;
    target.mRecyclerViewCourse = null;
    target.mTvFaceCourseTip = null;
    target.face_course_info=null;
    target.face_all_num=null;
    target.mLlBillInfo = null;
    target.mTvPerson = null;
    target.mTvValue = null;
    target.mTvNoValue = null;
    target.mLLBill1 = null;
    target.mTvBill1 = null;
    target.mEtBill1 = null;
    target.mLLBill2 = null;
    target.mTvBill2 = null;
    target.mEtBill2 = null;
    target.mLLBill3 = null;
    target.mtvBill3 = null;
    target.mEtBill3 = null;
    target.mLLBill4 = null;
    target.mEtBill4 = null;
    target.mLLBill5 = null;
    target.mEtBill5 = null;
    target.mLLBill6 = null;
    target.mEtBill6 = null;
    target.weituoshu_tip=null;
    target.btnAnew = null;
    target.mTvPerfer = null;
    target.mTvPrimeCost = null;
    target.mTvTotalPrice = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mLLDefault = null;
    target.reg_add_layout=null;
    target.et_reg_add=null;
    target.person_name=null;
    target.phone_no=null;
    target.zcode=null;
    target.address_detail=null;

    // Each listener is an anonymous class holding the final target, so removing it from the view
    // breaks the link from the view back to the activity.
    tvPersonView.setOnClickListener(null);
    tvPersonView = null;
    tvValueView.setOnClickListener(null);
    tvValueView = null;
    tvNoValueView.setOnClickListener(null);
    tvNoValueView = null;
    btnAnewView.setOnClickListener(null);
    btnAnewView = null;
    zcodeView.setOnClickListener(null);
    zcodeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
