/*
 * Binds DisplayImageActivity's title and image views and routes imgBack clicks to target.onClick
 * through a debouncing listener. unbind clears both fields and that listener, and throws
 * IllegalStateException if called a second time.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class DisplayImageActivity_ViewBinding implements Unbinder {
    private DisplayImageActivity target;

    private View view2131296713;

    /**
     * With no explicit source, lookups search the whole window's decor view.
     */
    public DisplayImageActivity_ViewBinding(DisplayImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DisplayImageActivity_ViewBinding(final DisplayImageActivity target, View source) {
        this.target = target;
        View view;
        // These lookups fail with an exception instead of returning null when an id is missing or
        // the view has another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'mImgIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        // Kept so unbind can remove the back listener.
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
        DisplayImageActivity target = this.target;
        // Clearing target first makes a repeated unbind hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mImgIcon = null;

        // The listener is removed before the reference is dropped, so clicks no longer reach the
        // unbound activity.
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
    }
}
