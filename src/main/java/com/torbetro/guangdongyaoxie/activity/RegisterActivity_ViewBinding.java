/*
 * Connects a RegisterActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that all forward to
 * the activity's single onClick. The four clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. Construction must happen before the
 * activity reads any of these fields. unbind may run only once, and a second call throws.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.TimerButton;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view2131297300;
    private View view2131296713;
    private View view2131297406;
    private View view2131297451;

    /**
     * This form searches the whole window through its decor view, so the activity's content view
     * must already be set or the required lookups below fail.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws, naming the quoted field, when the id is missing from
        // source. A layout that lacks any of these views therefore fails here at construction
        // instead of leaving a null field behind.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
        target.mViewName = Utils.findRequiredView(source, R.id.viewName, "field 'mViewName'");
        target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'mEtCardNum'", EditText.class);
        target.mViewCard = Utils.findRequiredView(source, R.id.viewCard, "field 'mViewCard'");
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
        target.mViewPhone = Utils.findRequiredView(source, R.id.viewPhone, "field 'mViewPhone'");
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
        target.mViewPwd = Utils.findRequiredView(source, R.id.viewPwd, "field 'mViewPwd'");
        target.mEtPwdAgain = Utils.findRequiredViewAsType(source, R.id.etPwdAgain, "field 'mEtPwdAgain'", EditText.class);
        target.mViewPwdAgain = Utils.findRequiredView(source, R.id.viewPwdAgain, "field 'mViewPwdAgain'");
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", EditText.class);
        target.mViewCode = Utils.findRequiredView(source, R.id.viewCode, "field 'mViewCode'");
        // The timer button is both a field and a click target, so one lookup serves the cast for
        // the field and the stored reference used for listener removal.
        view = Utils.findRequiredView(source, R.id.timerButton, "field 'mTimerButton' and method 'onClick'");
        target.mTimerButton = Utils.castView(view, R.id.timerButton, "field 'mTimerButton'", TimerButton.class);
        view2131297300 = view;
        // A debouncing listener ignores further clicks until the current one has been dispatched
        // and the main looper runs again, so a burst of taps reaches onClick once. All four views
        // call the same onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
        view2131296713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForget, "method 'onClick'");
        view2131297406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onClick'");
        view2131297451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // The target is copied to a local and then the field is nulled, so a repeated unbind fails
        // fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mViewName = null;
        target.mEtCardNum = null;
        target.mViewCard = null;
        target.mEtPhone = null;
        target.mViewPhone = null;
        target.mEtPwd = null;
        target.mViewPwd = null;
        target.mEtPwdAgain = null;
        target.mViewPwdAgain = null;
        target.mEtCode = null;
        target.mViewCode = null;
        target.mTimerButton = null;

        // Removing the listeners, not just the references, stops the anonymous listeners, which
        // capture target, from keeping the activity reachable through these views.
        view2131297300.setOnClickListener(null);
        view2131297300 = null;
        view2131296713.setOnClickListener(null);
        view2131296713 = null;
        view2131297406.setOnClickListener(null);
        view2131297406 = null;
        view2131297451.setOnClickListener(null);
        view2131297451 = null;
    }
}
