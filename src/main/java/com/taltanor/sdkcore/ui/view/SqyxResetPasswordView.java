/*
 * Reset-password page shown inside UserActivity's view stack. The user picks or types an account
 * that has logged in on this device and enters a new password twice. The stored password for that
 * account is sent as the old one. On server success the new password replaces the stored one and
 * the page returns to the login view.
 */
package com.taltanor.sdkcore.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taltanor.game.sdk.db.impl.UserLoginInfodao;
import com.taltanor.game.sdk.domain.UserInfo;
import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.SqyxSdkManager;
import com.taltanor.sdkcore.domain.BaseServerCallback;
import com.taltanor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.taltanor.sdkcore.domain.pojo.User;
import com.taltanor.sdkcore.ui.activity.UserActivity;
import com.taltanor.sdkcore.ui.floatview.util.DisplayUtil;
import com.taltanor.sdkcore.util.DialogUtil;
import com.taltanor.sdkcore.util.EditTextUtil;
import com.taltanor.sdkjar.util.RegExpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 忘记密码: 选择本机登录过的账号, 用保存的密码修改为新密码
 */
public class SqyxResetPasswordView extends FrameLayout {

    @BindView(R.id.sqyx_sdk_rl_login)
    LinearLayout llContainer;//主布局

    @BindView(R.id.ll_account)
    LinearLayout llAccount;

    @BindView(R.id.sqyx_sdk_et_loginAccount)
    EditText etAccount;//账号

    @BindView(R.id.sqyx_sdk_et_login_pwd)
    EditText etPassword;//新密码

    @BindView(R.id.sqyx_sdk_et_login_pwd_again)
    EditText etPasswordAgain;//确认新密码

    /**
     * Checked shows the new password as plain text; unchecked masks it.
     */
    @BindView(R.id.sqyx_sdk_cb_show_pwd)
    CheckBox cbPassword;

    @BindView(R.id.sqyx_sdk_cb_show_pwd_again)
    CheckBox cbPasswordAgain;

    @BindView(R.id.sqyx_sdk_tv_customer_service)
    TextView tvCustomer;//客服信息

    /**
     * Kept so that a second tap on the selector closes the open dropdown instead of opening
     * another.
     */
    private PopupWindow pwSelectUser;
    private ViewStackManager viewStackManager;

    /**
     * All constructors chain to the three-argument one, which is the only one that builds the
     * view.
     */
    public SqyxResetPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public SqyxResetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SqyxResetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sqyx_sdk_include_reset_password, this);
        // Binding must follow the inflate, since the bound ids live in the inflated layout.
        ButterKnife.bind(this);
        // The width leaves a margin of 30/360 of the shorter side on each edge. With a shorter
        // side of 1080, 1080*30/360 = 90, times 2 = 180, so the width is 900.
        int screenMinSide = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // 根据屏幕较短边设置主界面大小, 与登录页面相同
        llContainer.getLayoutParams().width = screenMinSide - screenMinSide * 30 / 360 * 2;

        viewStackManager = ViewStackManager.getInstance();
        // Applies the checkboxes' current state once, so the fields start masked or shown to match
        // them.
        editTextSetting();
        editTextSettingAgain();
        // Strips spaces from both new-password fields as text is typed or pasted.
        EditTextUtil.setEditTextInhibitInputSpace(etPassword);
        EditTextUtil.setEditTextInhibitInputSpace(etPasswordAgain);
    }

    /**
     * 显示客服信息
     */
    public void setCustomerServiceInfo(CustomerServiceInfo info) {
        tvCustomer.setText(getResources().getString(R.string.sqyx_sdk_customer_service, info.getQq(), info.getTel()));
    }

    @OnClick({R.id.sqyx_sdk_ib_login_user_select, R.id.sqyx_sdk_btn_confirm, R.id.sqyx_sdk_tv_back})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.sqyx_sdk_ib_login_user_select://选择账号
                selectUser();
                break;
            case R.id.sqyx_sdk_btn_confirm://确认修改
                resetPassword();
                break;
            case R.id.sqyx_sdk_tv_back://返回登录
                backLogin();
                break;
        }
    }

    /**
     * 下拉框选择本机登录过的账号
     */
    private void selectUser() {
        if (pwSelectUser != null && pwSelectUser.isShowing()) {
            pwSelectUser.dismiss();
            return;
        }
        final List<String> names = new ArrayList<>();
        // Names come from the saved accounts, most recent first. With none saved, the tap does
        // nothing.
        for (UserInfo info : UserLoginInfodao.getInstance(getContext()).getUserLoginInfo()) {
            names.add(info.username);
        }
        if (names.isEmpty()) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.sqyx_sdk_pop_record_account, null);
        ListView list = contentView.findViewById(R.id.sqyx_sdk_lv_pw);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pwSelectUser.dismiss();
                etAccount.setText(names.get(position));
                etAccount.setSelection(etAccount.length());
            }
        });
        // Takes the account row's width so the list lines up under it. A new popup is built on
        // each open, so the list reflects the current saved accounts.
        pwSelectUser = new PopupWindow(contentView, llAccount.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pwSelectUser.showAsDropDown(llAccount, 0, 0);
    }

    /**
     * 用本机保存的密码作为原密码修改密码
     */
    private void resetPassword() {
        final String account = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        UserInfo saved = null;
        // username is UNIQUE in the table, so at most one row matches. No match means there is no
        // stored old password to send.
        for (UserInfo info : UserLoginInfodao.getInstance(getContext()).getUserLoginInfo()) {
            if (info.username.equals(account)) {
                saved = info;
            }
        }
        // Checks run top to bottom, and only the first failure is shown. For account player01 with
        // new password 123456, the length check passes but the simple-password check fails. That
        // toast appears and nothing is sent.
        if (saved == null) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_contact_customer_service));
        } else if (password.length() < 6) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_password_six));
        } else if (RegExpUtil.isSimplePassword(password)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_password));
        } else if (!RegExpUtil.isMatchPassword(password)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_password_six_to_sixteen));
        } else if (password.equals(account)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_account_password_same));
        } else if (!passwordAgain.equals(password)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_toast_password_not_equal));
        } else {
            DialogUtil.showDialog(getContext(), "修改中...");
            // The stored password for the account is used as the old password, so the user never
            // types it.
            SqyxSdkManager.getInstance().resetPassword(account, saved.password, password, new BaseServerCallback<User>() {
                @Override
                public void onSuccess(User data, String message) {
                    DialogUtil.dismissDialog();
                    // Storing the new password keeps the saved row valid for later logins and
                    // moves the account to the front of the list.
                    UserLoginInfodao.getInstance(getContext()).saveUserLoginInfo(account, password);
                    ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_reset_password_success));
                    backLogin();
                }

                @Override
                protected void onError(int code, String message) {
                    DialogUtil.dismissDialog();
                }
            });
        }
    }

    private void backLogin() {
        // Showing the login view first attaches it if needed and puts it on top, so removing this
        // page leaves it visible.
        viewStackManager.showView(getUserActivity().getSqyxLoginView());
        viewStackManager.removeView(this);
    }

    /**
     * 是否显示新密码
     */
    @OnCheckedChanged(R.id.sqyx_sdk_cb_show_pwd)
    public void editTextSetting() {
        etPassword.setTransformationMethod(cbPassword.isChecked() ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        etPassword.setSelection(etPassword.getText().length());
    }

    /**
     * 是否显示确认密码
     */
    @OnCheckedChanged(R.id.sqyx_sdk_cb_show_pwd_again)
    public void editTextSettingAgain() {
        etPasswordAgain.setTransformationMethod(cbPasswordAgain.isChecked() ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        etPasswordAgain.setSelection(etPasswordAgain.getText().length());
    }

    public UserActivity getUserActivity() {
        // Casts the stack's activity, so this view only works while a UserActivity is registered
        // there.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
