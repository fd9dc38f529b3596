/*
 * Connects PersonalInfoActivity's fields to the views in its layout and sends clicks from thirteen
 * views to the activity's onClick. The constructor looks up each view by id under a root view,
 * casts it to the field's type and stores it in the activity. Each clickable view also gets a
 * debouncing listener and is kept in a field of this binder. unbind later uses those fields to
 * remove the listeners and clear the activity's fields. The activity's content view must already
 * be set when the binder is built, because the required lookups fail on any missing id or wrong
 * view type.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.view.TimerButton;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set from construction until unbind, and unbind uses null
   * here to detect a second call.
   */
  private PersonalInfoActivity target;

  /**
   * Each view field below keeps one view that got a click listener, so unbind can detach it. For
   * views bound only for clicks, this field is the binder's only reference to the view.
   */
  private View view2131297391;

  private View view2131297300;

  private View view2131296713;

  private View view2131296896;

  private View view2131296897;

  private View view2131296872;

  private View view2131296868;

  private View view2131296873;

  private View view2131296910;

  private View view2131296878;

  private View view2131296892;

  private View view2131296855;

  private View view2131296647;

  /**
   * Uses the window's decor view as the root, so an id anywhere in the activity's window can be
   * found. The activity must have called setContentView before this runs.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source is the root searched for every id. Each lookup's description string names the field
   * or method, and it appears in the error if the view is missing or has the wrong type.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // tvEdit backs both a field and the click handler, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tvEdit, "field 'mTvEdit'", TextView.class);
    view2131297391 = view;
    // ButterKnife's debouncing listener ignores a click that comes right after one it has just
    // handled, so a quick double tap calls target.onClick once. Every clickable view here passes
    // its view to the same onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'mEdEmail'", EditText.class);
    target.mTvCertType = Utils.findRequiredViewAsType(source, R.id.tvCertType, "field 'mTvCertType'", TextView.class);
    target.mTvCompanyType = Utils.findRequiredViewAsType(source, R.id.tvCompanyType, "field 'mTvCompanyType'", TextView.class);
    target.mTvWorkType = Utils.findRequiredViewAsType(source, R.id.tvWorkType, "field 'mTvWorkType'", TextView.class);
    target.mTvEdu = Utils.findRequiredViewAsType(source, R.id.tvEdu, "field 'mTvEdu'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    // The cast checks against EditText, so the layout must have an EditText under tvPhone even
    // though the field is named like a text label.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", EditText.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tvIdCard, "field 'mTvIdCard'", TextView.class);
    target.mTvCertNum = Utils.findRequiredViewAsType(source, R.id.tvCertNum, "field 'mTvCertNum'", TextView.class);
    target.mTvCertNum2 = Utils.findRequiredViewAsType(source, R.id.tvCertNum2, "field 'mTvCertNum2'", TextView.class);
    target.mTvCertCompany = Utils.findRequiredViewAsType(source, R.id.tvCertCompany, "field 'mTvCertCompany'", TextView.class);
    // The scroll container and the default layout are bound as fields only, with no click
    // handling.
    target.mNsContent = Utils.findRequiredViewAsType(source, R.id.nsContent, "field 'mNsContent'", NestedScrollView.class);
    target.mLLDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'mLLDefault'", LinearLayout.class);
    // vcodeLayout and etCode hold the verification-code row, which is bound next to the timer
    // button below.
    target.vcodeLayout = Utils.findRequiredViewAsType(source, R.id.vcode_layout, "field 'vcodeLayout'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.timerButton, "field 'mTimerButton' and method 'onClick'");
    // The cast to TimerButton fails unless the layout declares that exact view class (or a
    // subclass) under timerButton.
    target.mTimerButton = Utils.castView(view, R.id.timerButton, "field 'mTimerButton'", TimerButton.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each view is bound only for clicks. It gets no activity field, and only its
    // view field here keeps it reachable for unbind.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQuaNum, "method 'onClick'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQuaNum2, "method 'onClick'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCompany, "method 'onClick'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCertType, "method 'onClick'");
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCompanyType, "method 'onClick'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWorkType, "method 'onClick'");
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEdu, "method 'onClick'");
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhone, "method 'onClick'");
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddress, "method 'onClick'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The exit view is the last click target. Its listener is removed last in unbind, matching the
    // order of attachment.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Tears down the bindings in two stages. First it clears the activity's view fields, then it
   * detaches and drops every stored click listener. It must be called at most once.
   */
  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second call finds target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference to the activity before clearing fields. The local copy is
    // used for the rest of the method.
    this.target = null;

    // After this, the activity's view fields read null, so any activity code that touches them
    // after unbind must handle null.
    target.mTvTitle = null;
    target.mTvEdit = null;
    target.mEdEmail = null;
    target.mTvCertType = null;
    target.mTvCompanyType = null;
    target.mTvWorkType = null;
    target.mTvEdu = null;
    target.mTvAddress = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvIdCard = null;
    target.mTvCertNum = null;
    target.mTvCertNum2 = null;
    target.mTvCertCompany = null;
    target.mNsContent = null;
    target.mLLDefault = null;
    target.vcodeLayout = null;
    target.etCode = null;
    target.mTimerButton = null;

    // Each listener holds the activity, so setting it to null on the view breaks that link. The
    // view field is then cleared too.
    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
  }
}
