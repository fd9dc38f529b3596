/*
 * Binds the course-selection detail screen's views into the activity's fields and sends taps on
 * the back and pay views to the activity's onClick. unbind undoes both steps. The constructor must
 * run after the layout is set, because every lookup is required, and unbind may run only once.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class FaceCourseChooseDetailActivity_ViewBinding implements Unbinder {
    private FaceCourseChooseDetailActivity target;

    /**
     * Kept only so that unbind can detach the click listeners it installed.
     */
    private View imgBackView;
    private View btnPayView;

    public FaceCourseChooseDetailActivity_ViewBinding(FaceCourseChooseDetailActivity target) {
        // Searches from the window's decor view, so the activity's content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public FaceCourseChooseDetailActivity_ViewBinding(final FaceCourseChooseDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails, with the quoted field name in its message, if the id is
        // absent or the view has another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        target.num_course_ly=Utils.findRequiredViewAsType(source,R.id.num_course_ly,"field 'num_course_ly'", LinearLayout.class);
        target.all_course_num=Utils.findRequiredViewAsType(source,R.id.all_course_num,"field 'all_course_num'", TextView.class);

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'mTvTotalPrice'", TextView.class);
        target.mLlDefult = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLlDefult'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        imgBackView = view;
        // The debouncing listener drops repeat taps that arrive before the previous one has been
        // handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPay, "method 'onClick'");
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FaceCourseChooseDetailActivity target = this.target;
        // Because target is nulled first, a second unbind call fails here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.num_course_ly = null;
        target.all_course_num = null;
        target.mTvTime = null;
        target.mTvAddress = null;
        target.mTvTotalPrice = null;
        target.mLlDefult=null;

        // Removing the listeners drops the anonymous classes' hold on the activity once it is
        // gone.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
