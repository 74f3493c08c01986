/*
 * Connects a SqyxUserNameRegisterView to its layout. Each required view is looked up by id and
 * stored in the target's package-visible fields. Listeners are attached that forward check changes
 * to pwdCheckChanged or pwdCheckChangedAgain, and clicks to actionClick, backLogin or
 * clickConfirm. Every view that carries a listener is also kept in a field of this object, so that
 * unbind can detach it. unbind clears the fields and listeners, and throws if it is called a
 * second time.
 */
package com.taltanor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanor.sdkcore.R;

public class SqyxUserNameRegisterView_ViewBinding implements Unbinder {
  private SqyxUserNameRegisterView target;

  private View cbShowPwdView;

  private View tvAgreementView;

  private View tvGotoAgreementView;

  private View tvPhoneLoginView;

  private View cbShowPwdAgainView;

  private View tvLoginView;

  private View confirmButton;

  @UiThread
  public SqyxUserNameRegisterView_ViewBinding(SqyxUserNameRegisterView target) {
    // The one-argument form searches the target itself for the child views.
    this(target, target);
  }

  @UiThread
  public SqyxUserNameRegisterView_ViewBinding(final SqyxUserNameRegisterView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not the stated class; the
    // quoted text names the field in that failure message.
    target.sdkRlLogin = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_rl_login, "field 'sdkRlLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The view is fetched once as a plain View so it can be cast into the field and also kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_cb_show_pwd, "field 'cbShowPwd' and method 'pwdCheckChanged'");
    target.cbShowPwd = Utils.castView(view, R.id.sqyx_sdk_cb_show_pwd, "field 'cbShowPwd'", CheckBox.class);
    cbShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state is not passed on; pwdCheckChanged reads the box itself.
        target.pwdCheckChanged();
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // The agreement text, the agreement link and the phone login text all call actionClick, which
    // switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'actionClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    // DebouncingOnClickListener drops clicks until it re-enables on a later main-thread pass, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement' and method 'actionClick'");
    target.tvGotoAgreement = Utils.castView(view, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    tvGotoAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.llPwdAgain = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_ll_pwd_again, "field 'llPwdAgain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_tv_phone_login, "field 'tvPhoneLogin' and method 'actionClick'");
    target.tvPhoneLogin = Utils.castView(view, R.id.sqyx_sdk_tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    tvPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_cb_show_pwd_again, "field 'cbShowPwdAgain' and method 'pwdCheckChangedAgain'");
    target.cbShowPwdAgain = Utils.castView(view, R.id.sqyx_sdk_cb_show_pwd_again, "field 'cbShowPwdAgain'", CheckBox.class);
    cbShowPwdAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.pwdCheckChangedAgain();
      }
    });
    // The login and confirm views get no target field; they are held here only so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_tv_login, "method 'backLogin'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_btn_confirm, "method 'clickConfirm'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickConfirm takes no arguments, so the clicked view is dropped.
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SqyxUserNameRegisterView target = this.target;
    // The null check on target makes a repeated unbind throw instead of clearing already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first ensures that any later call hits the guard above.
    this.target = null;

    target.sdkRlLogin = null;
    target.etAccount = null;
    target.etPwd = null;
    target.cbShowPwd = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvGotoAgreement = null;
    target.llAgreement = null;
    target.llPwdAgain = null;
    target.tvPhoneLogin = null;
    target.etPwdAgain = null;
    target.cbShowPwdAgain = null;

    ((CompoundButton) cbShowPwdView).setOnCheckedChangeListener(null);
    cbShowPwdView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvGotoAgreementView.setOnClickListener(null);
    tvGotoAgreementView = null;
    tvPhoneLoginView.setOnClickListener(null);
    tvPhoneLoginView = null;
    ((CompoundButton) cbShowPwdAgainView).setOnCheckedChangeListener(null);
    cbShowPwdAgainView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
