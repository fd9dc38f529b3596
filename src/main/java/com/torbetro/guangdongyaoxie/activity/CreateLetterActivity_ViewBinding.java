/*
 * Connects CreateLetterActivity's layout to its fields and click handler: the constructor looks up
 * the title, company and code views by id and routes clicks on imgBack and btnCreate to
 * target.onClick through debouncing listeners. unbind undoes this by clearing the fields and
 * removing both listeners, and works only once; a second call throws IllegalStateException.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;

public class CreateLetterActivity_ViewBinding implements Unbinder {
    private CreateLetterActivity target;

    private View view2131296713;
    private View view2131296435;

    /**
     * With no explicit source, lookups search the whole window's decor view.
     */
    public CreateLetterActivity_ViewBinding(CreateLetterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateLetterActivity_ViewBinding(final CreateLetterActivity target, View source) {
        this.target = target;
        View view;
        // The required lookups fail with an exception instead of returning null when an id is
        // missing or the view has another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mEtCompnay = Utils.findRequiredViewAsType(source, R.id.etCompnay, "field 'mEtCompnay'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
        // The view is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCreate, "method 'onClick'");
        view2131296435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateLetterActivity target = this.target;
        // Clearing target first makes a repeated unbind hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtCompnay = null;
        target.mEtCode = null;

        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131296435.setOnClickListener(null);
        view2131296435 = null;
    }
}
