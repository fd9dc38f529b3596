/*
 * Connects HomepageFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and gives nine clickable views a debouncing listener that
 * forwards to the fragment's onClick. It also keeps its own references to those nine views so that
 * unbind can later remove their listeners. unbind sets the fragment's view fields to null and may
 * be called only once.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.CircleImageView;
import com.torbetro.guangdongyaoxie.view.ScrollTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;

public class HomepageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private HomepageFragment target;

  /**
   * The nine views that get click listeners. The first four also fill fields of the fragment; the
   * last five are bound only for their clicks.
   */
  private View tvLoginView;
  private View userHeaderView;
  private View supportStaffView;
  private View ivOnlineView;
  private View tvAssosiaIndroView;
  private View tvAssociaApplyView;
  private View tvCreditQueryView;
  private View tvMemberStyleView;
  private View tvTextbookPurchaseView;

  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'mXBanner'", XBanner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // A single lookup serves both the field and the click listener, so the view is found once and
    // then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tvLogin, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick, which
    // then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_header, "field 'user_header' and method 'onClick'");
    target.user_header = Utils.castView(view, R.id.user_header, "field 'user_header'", CircleImageView.class);
    userHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supportStaff, "field 'supportStaff' and method 'onClick'");
    target.supportStaff = Utils.castView(view, R.id.supportStaff, "field 'supportStaff'", TextView.class);
    supportStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLScroll = Utils.findRequiredViewAsType(source, R.id.llScroll, "field 'mLLScroll'", LinearLayout.class);
    target.mScrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'mScrollTextView'", ScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.ivOnline, "field 'mIvOnline' and method 'onClick'");
    target.mIvOnline = Utils.castView(view, R.id.ivOnline, "field 'mIvOnline'", ImageView.class);
    ivOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next five views are found only to attach click handlers; the fragment has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tvAssosiaIndro, "method 'onClick'");
    tvAssosiaIndroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAssociaApply, "method 'onClick'");
    tvAssociaApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCreditQuery, "method 'onClick'");
    tvCreditQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMemberStyle, "method 'onClick'");
    tvMemberStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTextbookPurchase, "method 'onClick'");
    tvTextbookPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets the fragment's view fields to null so its null checks, such as the one in initLogin,
    // see that the views are gone.
    target.mXBanner = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvLogin = null;
    target.user_header = null;
    target.supportStaff = null;
    target.mLLScroll = null;
    target.mScrollTextView = null;
    target.mIvOnline = null;

    // Removing each listener stops these views from calling back into the fragment after unbind.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    userHeaderView.setOnClickListener(null);
    userHeaderView = null;
    supportStaffView.setOnClickListener(null);
    supportStaffView = null;
    ivOnlineView.setOnClickListener(null);
    ivOnlineView = null;
    tvAssosiaIndroView.setOnClickListener(null);
    tvAssosiaIndroView = null;
    tvAssociaApplyView.setOnClickListener(null);
    tvAssociaApplyView = null;
    tvCreditQueryView.setOnClickListener(null);
    tvCreditQueryView = null;
    tvMemberStyleView.setOnClickListener(null);
    tvMemberStyleView = null;
    tvTextbookPurchaseView.setOnClickListener(null);
    tvTextbookPurchaseView = null;
  }
}
