/*
 * Wires BillInfoActivity to its layout by looking up each view by id and assigning it to the
 * matching field of the target. It also attaches a click listener to the back image that forwards
 * to target.onClick. unbind undoes both steps.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class BillInfoActivity_ViewBinding implements Unbinder {
    /**
     * Acts as the bound/unbound flag: unbind clears it, so a second unbind can be detected.
     */
    private BillInfoActivity target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View imgBackView;

    @UiThread
    public BillInfoActivity_ViewBinding(BillInfoActivity target) {
        // With no root view given, lookups search the activity's whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillInfoActivity_ViewBinding(final BillInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mNsContent = Utils.findRequiredViewAsType(source, R.id.nsContent, "field 'mNsContent'", NestedScrollView.class);
        target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'mTvCompanyName'", TextView.class);
        target.mTvCName = Utils.findRequiredViewAsType(source, R.id.tvCName, "field 'mTvCName'", TextView.class);
        target.mTvCompanyCode = Utils.findRequiredViewAsType(source, R.id.tvCompanyCode, "field 'mTvCompanyCode'", TextView.class);
        target.mTvCCode = Utils.findRequiredViewAsType(source, R.id.tvCCode, "field 'mTvCCode'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'mTvBank'", TextView.class);
        target.mTvBankAccount = Utils.findRequiredViewAsType(source, R.id.tvBankAccount, "field 'mTvBankAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        imgBackView = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // processed, so a double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BillInfoActivity target = this.target;
        // Calling unbind twice fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mNsContent = null;
        target.mLLDefault = null;
        target.mTvCompanyName = null;
        target.mTvCName = null;
        target.mTvCompanyCode = null;
        target.mTvCCode = null;
        target.mTvAddress = null;
        target.mTvPhone = null;
        target.mTvBank = null;
        target.mTvBankAccount = null;

        // Removing the listener drops its reference to the activity, so the back view cannot keep
        // the activity alive.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
