/*
 * ButterKnife binding for SqyxLoginView: the constructor finds each required view inside source,
 * assigns the matching fields, and attaches listeners that send taps to actionClick and checkbox
 * changes to pwdCheckChanged. ButterKnife.bind(this) in SqyxLoginView.initView finds this class by
 * name after the layout is inflated, so every id must already exist in that layout. unbind
 * reverses the work once, clearing fields and listeners, and keeps the views in its own fields
 * because four clickable views have no field on the target.
 */
package com.taltanor.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanor.sdkcore.R;

public class SqyxLoginView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SqyxLoginView target;

  /**
   * Holds every view that got a listener so unbind can detach it, including the register,
   * agreement and phone-login views that have no target field.
   */
  private View ibSdkLoginUserSelectView;
  private View cbSdkShowPwdView;
  private View tvSdkLoginSubmitForgetPwdView;
  private View btnSdkLoginSubmitView;
  private View tvSdkRegisterView;
  private View tvAgreementView;
  private View tvGotoAgreementView;
  private View tvSdkPhoneLoginView;

  @UiThread
  public SqyxLoginView_ViewBinding(SqyxLoginView target) {
    // The target is itself the view whose hierarchy is searched.
    this(target, target);
  }

  @UiThread
  public SqyxLoginView_ViewBinding(final SqyxLoginView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing, using the
    // description string to name the field.
    target.sdkRlLogin = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_rl_login, "field 'sdkRlLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_ib_login_user_select, "field 'ibSdkLoginUserSelect' and method 'actionClick'");
    target.ibSdkLoginUserSelect = Utils.castView(view, R.id.sqyx_sdk_ib_login_user_select, "field 'ibSdkLoginUserSelect'", ImageButton.class);
    ibSdkLoginUserSelectView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs, and this is
    // stacked under the 200 ms disable done in actionClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_et_loginAccount, "field 'etLoginAccount'", EditText.class);
    target.etSdkLoginPwd = Utils.findRequiredViewAsType(source, R.id.sqyx_sdk_et_login_pwd, "field 'etSdkLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_cb_show_pwd, "field 'cbSdkShowPwd' and method 'pwdCheckChanged'");
    target.cbSdkShowPwd = Utils.castView(view, R.id.sqyx_sdk_cb_show_pwd, "field 'cbSdkShowPwd'", CheckBox.class);
    cbSdkShowPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.pwdCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_tv_login_submit_forget_pwd, "field 'tvSdkLoginSubmitForgetPwd' and method 'actionClick'");
    target.tvSdkLoginSubmitForgetPwd = Utils.castView(view, R.id.sqyx_sdk_tv_login_submit_forget_pwd, "field 'tvSdkLoginSubmitForgetPwd'", TextView.class);
    tvSdkLoginSubmitForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_btn_login_submit, "field 'btnSdkLoginSubmit' and method 'actionClick'");
    target.btnSdkLoginSubmit = Utils.castView(view, R.id.sqyx_sdk_btn_login_submit, "field 'btnSdkLoginSubmit'", Button.class);
    btnSdkLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // Method-only binding: the view is kept here solely so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_tv_register, "method 'actionClick'");
    tvSdkRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'actionClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_agreement, "method 'actionClick'");
    tvGotoAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqyx_sdk_tv_phone_login, "method 'actionClick'");
    tvSdkPhoneLoginView = view;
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
    SqyxLoginView target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdkRlLogin = null;
    target.ibSdkLoginUserSelect = null;
    target.etLoginAccount = null;
    target.etSdkLoginPwd = null;
    target.cbSdkShowPwd = null;
    target.tvSdkLoginSubmitForgetPwd = null;
    target.btnSdkLoginSubmit = null;
    target.llAccount = null;
    target.cbAgreement = null;

    // Listeners are detached through the stored views, because the target fields were cleared
    // above and four views never had one.
    ibSdkLoginUserSelectView.setOnClickListener(null);
    ibSdkLoginUserSelectView = null;
    ((CompoundButton) cbSdkShowPwdView).setOnCheckedChangeListener(null);
    cbSdkShowPwdView = null;
    tvSdkLoginSubmitForgetPwdView.setOnClickListener(null);
    tvSdkLoginSubmitForgetPwdView = null;
    btnSdkLoginSubmitView.setOnClickListener(null);
    btnSdkLoginSubmitView = null;
    tvSdkRegisterView.setOnClickListener(null);
    tvSdkRegisterView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvGotoAgreementView.setOnClickListener(null);
    tvGotoAgreementView = null;
    tvSdkPhoneLoginView.setOnClickListener(null);
    tvSdkPhoneLoginView = null;
  }
}
