/*
 * Connects a SqyxResetPasswordView to the views in its layout. The constructor looks up each
 * required view by id and stores it in the target's fields. It also attaches listeners that
 * forward check changes to editTextSetting or editTextSettingAgain, and clicks on three views to
 * actionClick. Views that carry listeners are also kept in this object's own fields so that unbind
 * can detach them later. unbind clears the target's fields and the listeners, and may run only
 * once.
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

public class SqyxResetPasswordView_ViewBinding implements Unbinder {
  private SqyxResetPasswordView target;

  private View cbPasswordView;

  private View cbPasswordAgainView;

  private View selectUserButton;

  private View confirmButton;

  private View backButton;

  @UiThread
  public SqyxResetPasswordView_ViewBinding(SqyxResetPasswordView target) {
    // The one-argument form uses the target itself as the root view that is searched for children.
    this(target, target);
  }

  @UiThread
  public SqyxResetPasswordView_ViewBinding(final SqyxResetPasswordView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has the wrong type; the quoted
    // text names the field in that failure message.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_rl_login, "field 'llContainer'", LinearLayout.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_et_loginAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_et_login_pwd, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_et_login_pwd_again, "field 'etPasswordAgain'", EditText.class);
    // The check box is fetched as a plain View first, so the same object can be cast into the
    // target field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_cb_show_pwd, "field 'cbPassword' and method 'editTextSetting'");
    target.cbPassword = Utils.castView(view, R.id.sqyx_sdk_cb_show_pwd, "field 'cbPassword'", CheckBox.class);
    cbPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state passed in is dropped, because editTextSetting takes no arguments.
        target.editTextSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_cb_show_pwd_again, "field 'cbPasswordAgain' and method 'editTextSettingAgain'");
    target.cbPasswordAgain = Utils.castView(view, R.id.sqyx_sdk_cb_show_pwd_again, "field 'cbPasswordAgain'", CheckBox.class);
    cbPasswordAgainView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.editTextSettingAgain();
      }
    });
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_tv_customer_service, "field 'tvCustomer'", TextView.class);
    // These three views get no target field; they are held here only so unbind can remove their
    // click listeners. All three call the same actionClick, which receives the clicked view and
    // can tell them apart.
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_ib_login_user_select, "method 'actionClick'");
    selectUserButton = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls actionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_btn_confirm, "method 'actionClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_tv_back, "method 'actionClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SqyxResetPasswordView target = this.target;
    // The null check on target makes a second unbind fail loudly instead of clearing
    // already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the rest of the work means the guard above trips on any later
    // call.
    this.target = null;

    target.llContainer = null;
    target.llAccount = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.cbPassword = null;
    target.cbPasswordAgain = null;
    target.tvCustomer = null;

    ((CompoundButton) cbPasswordView).setOnCheckedChangeListener(null);
    cbPasswordView = null;
    ((CompoundButton) cbPasswordAgainView).setOnCheckedChangeListener(null);
    cbPasswordAgainView = null;
    selectUserButton.setOnClickListener(null);
    selectUserButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
