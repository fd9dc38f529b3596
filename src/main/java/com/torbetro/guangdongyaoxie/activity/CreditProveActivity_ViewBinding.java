/*
 * Binds CreditProveActivity's views: the title, the two course tabs, the recycler list and the
 * refresh layout. Both tabs and imgBack get debouncing click listeners that call target.onClick.
 * unbind clears all five fields and removes the three listeners; it works only once and throws
 * IllegalStateException if called again.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.SuperSwipeRefreshLayout;

public class CreditProveActivity_ViewBinding implements Unbinder {
    private CreditProveActivity target;

    private View view2131296713;
    private View view2131297366;
    private View view2131297445;

    public CreditProveActivity_ViewBinding(CreditProveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreditProveActivity_ViewBinding(final CreditProveActivity target, View source) {
        this.target = target;
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        // Each tab is both a field and a click source, so it is looked up once with
        // findRequiredView and then cast to TextView, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.tvClassCourse, "field 'mTvClassCourse' and method 'onClick'");
        target.mTvClassCourse = Utils.castView(view, R.id.tvClassCourse, "field 'mTvClassCourse'", TextView.class);
        // Kept so unbind can remove this tab's listener.
        view2131297366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPublicCourse, "field 'mTvPublicCourse' and method 'onClick'");
        target.mTvPublicCourse = Utils.castView(view, R.id.tvPublicCourse, "field 'mTvPublicCourse'", TextView.class);
        // Kept so unbind can remove this tab's listener.
        view2131297445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
        // imgBack is only a click source, so no field of the target receives it.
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
        CreditProveActivity target = this.target;
        // Clearing target first makes a repeated unbind hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvClassCourse = null;
        target.mTvPublicCourse = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        // Each stored view loses its listener before the reference is dropped, so later clicks no
        // longer reach the old activity.
        view2131297366.setOnClickListener(null);
        view2131297366 = null;
        view2131297445.setOnClickListener(null);
        view2131297445 = null;
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
    }
}
