/*
 * Account-and-password login screen built as a FrameLayout that sizes its panel from the shorter
 * screen side and pre-fills the most recently saved account from UserLoginInfodao. Taps reach
 * actionClick through the ButterKnife bindings; it disables the tapped view for 200 ms and then
 * pushes another view onto the shared ViewStackManager, opens the saved-account dropdown, fetches
 * the agreement, or runs login. login requires the agreement checkbox and a non-empty password,
 * then calls SqyxSdkManager.login and, on success, finishes the hosting UserActivity and reports
 * the result back through SqyxSdkManager. The dropdown PopupWindow and its adapter share
 * userInfoList, which is reloaded from the DAO every time the dropdown opens.
 */
package com.taltanor.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.taltanor.game.sdk.db.impl.UserLoginInfodao;
import com.taltanor.game.sdk.domain.UserInfo;
import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.SqyxSdkManager;
import com.taltanor.sdkcore.domain.BaseServerCallback;
import com.taltanor.sdkcore.domain.NetworkApi;
import com.taltanor.sdkcore.domain.ThirdLoginRequestBean;
import com.taltanor.sdkcore.domain.pojo.AgreementBean;
import com.taltanor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.taltanor.sdkcore.domain.pojo.Mem;
import com.taltanor.sdkcore.domain.pojo.Oauth;
import com.taltanor.sdkcore.domain.pojo.User;
import com.taltanor.sdkcore.ui.activity.UserActivity;
import com.taltanor.sdkcore.ui.activity.WebViewActivity;
import com.taltanor.sdkcore.ui.floatview.util.DisplayUtil;
import com.taltanor.sdkcore.util.DialogUtil;
import com.taltanor.sdkcore.util.EditTextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户账号登录 ui 逻辑处理
 *
 */

public class SqyxLoginView extends FrameLayout {

    private static final String TAG = SqyxLoginView.class.getName();

    @BindView(R.id.sqyx_sdk_rl_login)
    LinearLayout sdkRlLogin;//主布局

    @BindView(R.id.sqyx_sdk_ib_login_user_select)
    ImageButton ibSdkLoginUserSelect;//选择已注册用户按钮

    @BindView(R.id.sqyx_sdk_et_loginAccount)
    EditText etLoginAccount;//用户账号

    @BindView(R.id.sqyx_sdk_et_login_pwd)
    EditText etSdkLoginPwd;//用户密码

    @BindView(R.id.sqyx_sdk_cb_show_pwd)
    CheckBox cbSdkShowPwd;//显示密码按钮

    @BindView(R.id.sqyx_sdk_tv_login_submit_forget_pwd)
    TextView tvSdkLoginSubmitForgetPwd;//忘记密码

    @BindView(R.id.sqyx_sdk_btn_login_submit)
    Button btnSdkLoginSubmit;//提交登录

    @BindView(R.id.ll_account)
    LinearLayout llAccount;

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;//点击同意协议

    /**
     * Created on the first dropdown open and reused afterwards; its rows read userInfoList
     * directly, never a copy.
     */
    private RecordUserAdapter pw_adapter;
    /**
     * Built once, on the first open that finds saved accounts; its width is fixed to the account
     * row's width at that moment.
     */
    private PopupWindow pw_select_user;
    /**
     * Shared by the adapter, the row delete buttons and the item click handler, so list positions
     * in all three agree; replaced by a fresh DAO query on each open and shrunk in place by
     * deletes.
     */
    private List<UserInfo> userInfoList;
    private ViewStackManager viewStackManager;
    private int clickCount = 0;


    public SqyxLoginView(@NonNull Context context) {
        this(context, null);
    }

    public SqyxLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SqyxLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so every construction path inflates and binds.
        initView();
    }

    /**
     * 初始化操作
     */
    private void initView() {
        // Inflation must come before ButterKnife.bind, because binding looks up required ids
        // inside this view and fails if they are absent.
        LayoutInflater.from(getContext()).inflate(R.layout.sqyx_sdk_include_login_standard, this);
        ButterKnife.bind(this);
        int screenMinSide = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // 根据屏幕较短边设置主界面大小. 360 为设计图的宽度, 30 为页面左边距或右边距
        int horizontalMargin = screenMinSide * 30 / 360;
        // Continuing the example, the panel becomes 1080 - 2*90 = 900 px; the params are edited in
        // place, which takes effect at the first measure since nothing is laid out yet.
        sdkRlLogin.getLayoutParams().width = screenMinSide - horizontalMargin * 2;

        viewStackManager = ViewStackManager.getInstance();
        //填充最近登录的用户信息
        UserInfo userInfo = UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        // Pre-fill happens only when both username and password are non-empty; otherwise both
        // fields stay blank.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.username) && !TextUtils.isEmpty(userInfo.password)) {
            etLoginAccount.setText(userInfo.username);
            etLoginAccount.setSelection(userInfo.username.length());
            etSdkLoginPwd.setText(userInfo.password);
            // 当密码为游客登录生成的密码时，隐藏“显示密码”的按钮
            if (userInfo.password.startsWith("###")) {
                // The checkbox is hidden here for passwords starting with "###"; only a dropdown
                // selection can make it visible again.
                cbSdkShowPwd.setVisibility(View.GONE);
            }
        }

        // Called directly because the checked-change listener fires only on a change, so the
        // field's starting mask must be applied by hand.
        pwdCheckChanged();
        EditTextUtil.setEditTextInhibitInputSpace(etLoginAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etSdkLoginPwd);
    }

    /**
     * 按钮点击事件
     *
     * @param view 点击的控件对象
     */
    @OnClick({R.id.sqyx_sdk_tv_register, R.id.sqyx_sdk_ib_login_user_select, R.id.sqyx_sdk_tv_login_submit_forget_pwd,
            R.id.sqyx_sdk_btn_login_submit, R.id.tv_agreement, R.id.tv_goto_agreement, R.id.sqyx_sdk_tv_phone_login
    })
    public void actionClick(View view) {
        // The tapped view is disabled before dispatch, so a second tap within 200 ms cannot start
        // a second request or push the same view twice.
        delayTime200Click(view);
        switch (view.getId()) {
            case R.id.sqyx_sdk_tv_register://点击注册
                viewStackManager.addView(getUserActivity().getSqyxUserNameRegisterView(SqyxUserNameRegisterView.TYPE_USERNAME_REGISTER));
                break;
            case R.id.sqyx_sdk_ib_login_user_select://下拉框选择用户
                // Passing the row's current width makes the dropdown line up under the account
                // row.
                userSelect(llAccount, llAccount.getWidth());
                break;
            case R.id.sqyx_sdk_tv_login_submit_forget_pwd://忘记密码
                // The forget-password view is pushed only after customer-service info arrives, and
                // that info is handed to it right after the push.
                SqyxSdkManager.getInstance().customerService(new BaseServerCallback<CustomerServiceInfo>() {
                    @Override
                    public void onSuccess(CustomerServiceInfo data, String message) {
                        viewStackManager.addView(getUserActivity().getSqyxForgetPasswordView());
                        getUserActivity().getSqyxForgetPasswordView().setCustomerServiceInfo(data);
                    }
                });
                break;
            case R.id.sqyx_sdk_tv_phone_login://手机号登录
                viewStackManager.addView(getUserActivity().getSqyxPhoneLoginView());
                break;
            case R.id.sqyx_sdk_btn_login_submit://提交登录
                login();
                break;
            case R.id.tv_agreement://同意协议
                // Tapping the agreement text toggles the checkbox, so the label behaves like part
                // of the box.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.tv_goto_agreement://跳转
                getUserAgreement();
                break;
        }
    }

    /**
     * 获取用户协议
     */
    private void getUserAgreement() {
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean data, String message) {
                // Title and HTML body go to WebViewActivity under the keys "title" and "htmlText".
                String title = data.getPost_title();
                String htmlText = data.getPost_content();
                Map<String, String> map = new HashMap<>();
                map.put("title", title);
                map.put("htmlText", htmlText);
                SqyxSdkManager.getInstance().startPluginActivity(WebViewActivity.class, map);
            }

            // Failures leave the screen unchanged and show nothing.
            @Override
            protected void onError(int code, String message) {

            }
        });
    }

    /**
     * 用户登录
     */
    private void login() {
        // The agreement check comes first, so with an unchecked box and an empty password only the
        // agreement toast appears; the account field is not checked for emptiness.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_agree_user_agreement));
            return;
        }
        if(TextUtils.isEmpty(getPwd())){
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_password_not_empty));
            return;
        }
        // The progress dialog is dismissed in both onSuccess and onError.
        DialogUtil.showDialog(getContext(), "登录中...");
        SqyxSdkManager.getInstance().login(new Mem(getAccount(), getPwd()), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String message) {
                DialogUtil.dismissDialog();
                if (data != null) {
                    // The host activity is finished before the result is reported, in both
                    // branches.
                    getUserActivity().callBackFinish();

                    if (!TextUtils.isEmpty(data.float_url)) {
                        // The static float URL is overwritten only by a non-empty value, so an
                        // earlier one survives a response without it.
                        NetworkApi.floatUrl = data.float_url;
                    }
                    // Account and password are read from the fields again at callback time rather
                    // than taken from the request.
                    SqyxSdkManager.getInstance().loginSuccess(getAccount(), getPwd(), data);
                } else {
                    getUserActivity().callBackFinish();
                    // A successful response with no payload is reported as failure code -1.
                    SqyxSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            public void onError(int code, String message) {
                // Only the dialog is closed; the activity stays open so the user can retry.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 显示下拉框
     *
     * @param anchor 下拉框依附的控件
     * @param width 下拉框宽度
     */
    private void userSelect(View anchor, int width) {
        // Tapping the select button while the dropdown is showing just closes it.
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
        } else {
            // Reloading on every open picks up accounts saved since the last one; a null or empty
            // result shows nothing.
            userInfoList = UserLoginInfodao.getInstance(Utils.getApp()).getUserLoginInfo();
            if (userInfoList == null || userInfoList.isEmpty()) {
                return;
            }

            if (pw_adapter == null) {
                pw_adapter = new RecordUserAdapter();
            }
            if (pw_select_user == null) {
                View contentView = LayoutInflater.from(getUserActivity()).inflate(R.layout.sqyx_sdk_pop_record_account, null);
                ListView list = contentView.findViewById(R.id.sqyx_sdk_lv_pw);
                list.setCacheColorHint(Color.TRANSPARENT);
                list.setAdapter(pw_adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        pw_select_user.dismiss();
                        // The tapped position indexes userInfoList directly, which is valid
                        // because the adapter reads the same list.
                        UserInfo info = userInfoList.get(position);
                        etLoginAccount.setText(info.username);
                        etSdkLoginPwd.setText(info.password);
                        // 若密码为游客登录生成的密码，则不显示"显示密码"的按钮
                        // 若密码为注册页面输入密码，则显示"显示密码"的按钮
                        cbSdkShowPwd.setChecked(false);
                        cbSdkShowPwd.setVisibility(info.password.startsWith("###") ? GONE : VISIBLE);
                    }
                });

                // Focusable, so the dropdown takes input and can close on outside touches.
                pw_select_user = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A background drawable lets a focusable PopupWindow close on outside touches on
                // older platform versions.
                pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pw_select_user.setContentView(contentView);
            } else {
                // An existing popup only needs its adapter refreshed, because getCount and getItem
                // read the newly loaded userInfoList.
                pw_adapter.notifyDataSetChanged();
            }

            pw_select_user.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * 获取输入的账号
     */
    private String getAccount() {
        return etLoginAccount.getText().toString().trim();
    }

    /**
     * 获取输入的密码
     */
    private String getPwd() {
        // Trimming drops leading and trailing spaces, so a password made only of spaces counts as
        // empty at the login check.
        return etSdkLoginPwd.getText().toString().trim();
    }

    /**
     * 获取上个页面上下文
     */
    public UserActivity getUserActivity() {
        // The cast throws ClassCastException if the stack manager's activity is not a
        // UserActivity.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * Every call reads the outer userInfoList, which is loaded and non-empty before the ListView
     * first gets this adapter.
     */
    private class RecordUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id changes whenever an earlier row is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a new row is inflated only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(getUserActivity()).inflate(R.layout.sqyx_sdk_pop_record_account_list_item, null);
            }

            final TextView username = convertView.findViewById(R.id.sqyx_sdk_tv_username);
            ImageButton delete = convertView.findViewById(R.id.sqyx_sdk_iv_delete);

            // A new listener is attached on every bind, so the position it captures is the row's
            // position as of its last bind.
            delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The fields are cleared only when the trimmed account text matches the
                    // deleted username, so a different typed account is kept.
                    if (etLoginAccount.getText().toString().trim().equals(userInfoList.get(position).username)) {
                        etLoginAccount.setText("");
                        etSdkLoginPwd.setText("");
                    }
                    // The record is removed from storage first, then from the shared list, keeping
                    // the list and the DAO in step.
                    UserLoginInfodao.getInstance(getUserActivity()).deleteUserLoginByName(userInfoList.get(position).username);
                    userInfoList.remove(position);

                    if (pw_adapter != null){
                        if (userInfoList.isEmpty()) {
                            // Deleting the last account closes the dropdown; the refresh below
                            // still runs on the empty list.
                            pw_select_user.dismiss();
                        }

                        RecordUserAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            username.setText(userInfoList.get(position).username);
            return convertView;
        }

    }

    /**
     * 提交第三方授权登录
     *
     * @param bean 第三方登录信息
     */
    private void submitThirdLogin(ThirdLoginRequestBean bean) {
        Oauth oauth = new Oauth();
        oauth.setType(bean.getType());
        oauth.setOpen_id(bean.getOpenid());
        oauth.setAccess_token(bean.getAccess_token());
        try {
            // Integer.parseInt throws on null, blank or non-numeric text, all of which store 0;
            // for example "7200" gives 7200 and "abc" gives 0.
            oauth.setExpires_date(Integer.parseInt(bean.getExpires_date()));
        } catch (Exception e) {
            oauth.setExpires_date(0);
        }
        oauth.setNickname(bean.getNickname());
        oauth.setHead_img(bean.getHead_img());
        // Follows the same success path as password login but passes null account and password to
        // loginSuccess and shows no progress dialog.
        SqyxSdkManager.getInstance().loginOauth(oauth, new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String message) {
                if (data != null) {
                    getUserActivity().callBackFinish();

                    if (!TextUtils.isEmpty(data.float_url)) {
                        NetworkApi.floatUrl = data.float_url;
                    }
                    SqyxSdkManager.getInstance().loginSuccess(null, null, data);
                } else {
                    getUserActivity().callBackFinish();
                    SqyxSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }
        });
    }

    /**
     * 是否显示密码
     */
    @OnCheckedChanged(R.id.sqyx_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        // Moves the cursor to the end of the password so it stays there across the switch between
        // masked and plain text.
        etSdkLoginPwd.setSelection(etSdkLoginPwd.getText().length());
        etSdkLoginPwd.setTransformationMethod(cbSdkShowPwd.isChecked() ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
    }

    /**
     * 防止多次快速点击 时间200ms
     *
     * @param view 控件
     */
    private void delayTime200Click(final View view) {
        //将按钮点击状态取消
        view.setEnabled(false);
        //post一个200ms延时操作，200ms后将按钮变为可点击状态
        view.postDelayed(new Runnable() {
            // Runs on the main thread after 200 ms and re-enables the view that delayTime200Click
            // disabled.
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 200);
    }

}
