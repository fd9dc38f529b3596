/*
 * Binds SetActivity's fields to its layout and sends six clickable views to the activity's onClick
 * through debounced listeners. Construction looks up every required view by id and fails at once,
 * naming the quoted member, if one is absent. The six views are kept here only so that unbind can
 * detach their listeners. unbind clears the activity's four view fields and the listeners, and it
 * works only once.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    private View view2131296928;
    private View view2131296713;
    private View view2131296854;
    private View view2131296869;
    private View view2131296907;
    private View view2131296871;

    public SetActivity_ViewBinding(SetActivity target) {
        // Uses the window's decor view, so it must be created after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // The logout row is both mLLloginOut, whose visibility onResume toggles, and a click
        // target. castView throws if that view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.loginOut, "field 'mLLloginOut' and method 'onClick'");
        target.mLLloginOut = Utils.castView(view, R.id.loginOut, "field 'mLLloginOut'", LinearLayout.class);
        view2131296928 = view;
        // The debouncing listener ignores further clicks until the current one has been dispatched
        // and the main looper runs again, and this is shared across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The version label and update marker only display data, so they get no listener and no
        // stored view.
        target.mTvEdition = Utils.findRequiredViewAsType(source, R.id.tvEdition, "field 'mTvEdition'", TextView.class);
        target.mImgUpdate = Utils.findRequiredViewAsType(source, R.id.imgUpdate, "field 'mImgUpdate'", ImageView.class);
        // Back, about, change-password, update and clear-cache have no field in the activity. Each
        // view is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAboutUs, "method 'onClick'");
        view2131296854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llChangePwd, "method 'onClick'");
        view2131296869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUpdate, "method 'onClick'");
        view2131296907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llClearCache, "method 'onClick'");
        view2131296871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // The target is nulled before its fields are cleared, so a second unbind throws here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mLLloginOut = null;
        target.mTvEdition = null;
        target.mImgUpdate = null;

        // Removing each listener drops the anonymous listener's captured reference to target, so
        // these views no longer keep the activity reachable.
        view2131296928.setOnClickListener(null);
        view2131296928 = null;
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131296854.setOnClickListener(null);
        view2131296854 = null;
        view2131296869.setOnClickListener(null);
        view2131296869 = null;
        view2131296907.setOnClickListener(null);
        view2131296907 = null;
        view2131296871.setOnClickListener(null);
        view2131296871 = null;
    }
}
