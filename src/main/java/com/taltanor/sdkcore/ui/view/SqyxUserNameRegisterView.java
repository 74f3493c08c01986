/*
 * Shows a registration form in two modes. In username mode the user types an account and enters
 * the password twice. In fast mode the server supplies an account, and sometimes a password, and
 * only one password row is shown. switchUI stores the mode in registerType, and both clickConfirm
 * and registerUser read it later. clickConfirm checks the input in a fixed order, then
 * registerUser sends the credentials through SqyxSdkManager. On success it either hands the result
 * to a caller's callback or finishes the activity and reports a login. Navigation to other views
 * goes through the shared ViewStackManager.
 */
package com.taltanor.sdkcore.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.SdkConfig;
import com.taltanor.sdkcore.SdkConstant;
import com.taltanor.sdkcore.SqyxSdkManager;
import com.taltanor.sdkcore.domain.BaseServerCallback;
import com.taltanor.sdkcore.domain.NetworkApi;
import com.taltanor.sdkcore.domain.pojo.AgreementBean;
import com.taltanor.sdkcore.domain.pojo.Mem;
import com.taltanor.sdkcore.domain.pojo.Result;
import com.taltanor.sdkcore.domain.pojo.User;
import com.taltanor.sdkcore.ui.activity.UserActivity;
import com.taltanor.sdkcore.ui.activity.WebViewActivity;
import com.taltanor.sdkcore.ui.floatview.util.DisplayUtil;
import com.taltanor.sdkcore.util.DialogUtil;
import com.taltanor.sdkcore.util.EditTextUtil;
import com.taltanor.sdkcore.util.ViewUtil;
import com.taltanor.sdkjar.util.RegExpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class SqyxUserNameRegisterView extends FrameLayout {
    /**
     * Used as the value of registerType. Any other value passed to switchUI changes no widgets and
     * skips both mode-specific branches later.
     */
    public static final int TYPE_USERNAME_REGISTER = 1; // 用户名注册
    public static final int TYPE_FAST_REGISTER = 2; // 快速注册
    @BindView(R.id.sqyx_sdk_rl_login)
    LinearLayout sdkRlLogin; // 主容器
    @BindView(R.id.et_account)
    EditText etAccount; // 账号

    @BindView(R.id.et_pwd)
    EditText etPwd; // 密码

    @BindView(R.id.sqyx_sdk_cb_show_pwd)
    CheckBox cbShowPwd; // 显示密码

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement; // 用户协议

    @BindView(R.id.tv_agreement)
    TextView tvAgreement; // 用户协议

    @BindView(R.id.tv_goto_agreement)
    TextView tvGotoAgreement; // 用户协议

    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement; // 用户协议的容器

    /**
     * 密码框2
     */
    @BindView(R.id.sqyx_sdk_ll_pwd_again)
    LinearLayout llPwdAgain;

    /**
     * 手机登录
     */
    @BindView(R.id.sqyx_sdk_tv_phone_login)
    TextView tvPhoneLogin;


    /**
     * 用户名注册的密码框
     */
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;


    @BindView(R.id.sqyx_sdk_cb_show_pwd_again)
    CheckBox cbShowPwdAgain;
    /**
     * 注册类型
     */
    private int registerType;

    /**
     * Cached in initView. backLogin and actionClick use it to show another view before removing
     * this one.
     */
    private ViewStackManager viewStackManager;

    public SqyxUserNameRegisterView(@NonNull Context context) {
        this(context, null);
    }

    public SqyxUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SqyxUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sqyx_sdk_include_quick_reg, this);
        ButterKnife.bind(this);
        // The shorter screen side is used so the width is the same in portrait and landscape.
        int screenMinSide = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // Multiplying before dividing keeps integer precision. For example, a 1080x1920 screen
        // gives a minimum side of 1080 and a margin of 30*1080/360 = 90.
        int horizontalMargin = 30 * screenMinSide / 360; //左右边距为屏幕短边的30/360
        // Continuing that example, the container width is 1080 - 2*90 = 900 pixels.
        sdkRlLogin.getLayoutParams().width = screenMinSide - 2 * horizontalMargin;

        viewStackManager = ViewStackManager.getInstance();

        // The checked-change handlers run only when a box changes, so they are called once here to
        // apply the starting masked or plain state to both password fields.
        pwdCheckChanged();

        pwdCheckChangedAgain();

        // Only the account field goes through this helper; the password fields do not.
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
    }

    /**
     * 快速注册
     */
    public void getReGone(final BaseServerCallback<User> callback) {
        // The request is asynchronous, so the account field is filled only when the response
        // arrives. The cursor is moved to the end of the new text.
        SqyxSdkManager.getInstance().reGone(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String msg) {
                etAccount.setText(data.username);
                etAccount.setSelection(etAccount.getText().length());
                // The password field is filled only when the returned user has type 1 or the
                // global auto_login equals 2; otherwise it keeps whatever it held.
                if (data.type == 1 || SdkConstant.auto_login == 2) {
                    etPwd.setText(data.password);
                }
                // The callback is optional; switchUI passes null and relies only on the field
                // updates above.
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                // The base failure handling runs first, then the caller is told, if there is one.
                super.onFailure(call, t);
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    /**
     * 切换注册类型UI
     */
    public void switchUI(int registerType) {
        // The stored type later decides whether clickConfirm compares both passwords and whether
        // registerUser saves a snapshot of the form.
        this.registerType = registerType;
        switch (registerType) {
            case TYPE_USERNAME_REGISTER:
                // Username mode clears every field, masks both passwords, and shows the second
                // password row and the phone login link.
                cbShowPwd.setChecked(false);
                cbShowPwdAgain.setChecked(false);
                etAccount.setText("");
                etPwd.setText("");
                etPwdAgain.setText("");
                llPwdAgain.setVisibility(View.VISIBLE);
                tvPhoneLogin.setVisibility(View.VISIBLE);
                break;
            case TYPE_FAST_REGISTER:
                // Fast mode shows the password as plain text and clears it, and requests a server
                // account. The account field is not cleared here; it is overwritten when getReGone
                // succeeds.
                cbShowPwd.setChecked(true);
                cbShowPwdAgain.setChecked(true);
                etPwd.setText("");
                getReGone(null);
                llPwdAgain.setVisibility(View.GONE);
                tvPhoneLogin.setVisibility(View.GONE);
                break;
        }
    }


    @OnClick({R.id.sqyx_sdk_tv_phone_login, R.id.tv_agreement, R.id.tv_goto_agreement})
    void actionClick(View v) {
        // One handler serves three clickable views and chooses the action by view id.
        switch (v.getId()) {
            case R.id.sqyx_sdk_tv_phone_login: //手机登录
                // The phone login view is shown before this view is removed from the stack.
                viewStackManager.showView(getUserActivity().getSqyxPhoneLoginView());
                viewStackManager.removeView(this);
                break;
            case R.id.tv_agreement:
                // Tapping the agreement text toggles the check box, so the whole label acts as a
                // toggle.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.tv_goto_agreement:
                getUserAgreement();
                break;
        }

    }


    /**
     * 获取隐私协议
     */
    private void getUserAgreement() {
        NetworkApi.getInstance()
                .getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean bean, String msg) {
                String title = bean.getPost_title();
                String htmlText = bean.getPost_content();
                // The keys "title" and "htmlText" form the parameter map handed to WebViewActivity
                // through the manager.
                Map<String, String> param = new HashMap<>();
                param.put("title", title);
                param.put("htmlText", htmlText);
                SqyxSdkManager.getInstance().startPluginActivity(WebViewActivity.class, param);
            }

            @Override
            protected void onError(int code, String errorMsg) {
            }
        });
    }

    @OnClick(R.id.sqyx_sdk_tv_login)
    void backLogin() {
        // Same show-then-remove order as the phone login branch.
        viewStackManager.showView(getUserActivity().getSqyxLoginView());
        viewStackManager.removeView(this);
    }



    @OnCheckedChanged(R.id.sqyx_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        // HideReturnsTransformationMethod shows the text and PasswordTransformationMethod masks
        // it. Replacing the method resets the cursor, so the selection is put back at the end.
        etPwd.setTransformationMethod(cbShowPwd.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etPwd.setSelection(etPwd.getText().length());
    }

    @OnCheckedChanged(R.id.sqyx_sdk_cb_show_pwd_again)
    public void pwdCheckChangedAgain() {
        etPwdAgain.setSelection(etPwdAgain.getText().length());
        etPwdAgain.setTransformationMethod(cbShowPwdAgain.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    @OnClick(R.id.sqyx_sdk_btn_confirm)
    void clickConfirm() {
        // All three inputs are trimmed, so leading or trailing spaces never count toward the
        // length checks.
        String account = etAccount.getText().toString().trim();
        String password = etPwd.getText().toString().trim();
        String passwordAgain = etPwdAgain.getText().toString().trim();
        // Only the first failing check shows a toast, and registration starts only when every
        // check passes. For example, with the agreement ticked, account "abc123" and password
        // "12345", the length check fails first and shows the six-character message.
        if (!cbAgreement.isChecked()) {
            //用户协议还没打勾，toast提示下。
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_agree_user_agreement));
        }
        /* 账号验证 */
        else if (RegexUtils.isMobileSimple(account)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_letter_and_number));
        } else if (!RegExpUtil.isMatchAccount(account)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_account_six));
        }
        /* 密码验证 */
        else if (password.length() < 6) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_password_six));
        } else if (RegExpUtil.isSimplePassword(password)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_password));
        } else if (!RegExpUtil.isMatchPassword(password)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_password_six_to_sixteen));
        } else if (password.equals(account)) {
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_account_password_same));
        } else if (registerType == TYPE_USERNAME_REGISTER && !passwordAgain.equals(password)) {
            //用户名注册，判断两次输入的密码是否一致
            ToastUtils.showShort(getResources().getString(R.string.sqyx_sdk_toast_password_not_equal));
        } else {
            // A null callback makes registerUser complete the login itself.
            registerUser(account, password, null);
        }

    }

    /**
     * 注册账号
     *
     * @param callback 回调，为空时直接完成登录
     */
    public void registerUser(final String account, final String password, final BaseServerCallback callback) {
        // The account and password go to the manager wrapped in a Mem. The same callback shape is
        // used whether or not the caller supplied its own callback.
        SqyxSdkManager.getInstance().reg(new Mem(account, password), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String msg) {
                // Any successful response hides this view and dismisses the dialog before the
                // returned data is checked.
                setVisibility(GONE);
                DialogUtil.dismissDialog();
                if (data != null) {
                    if (registerType == TYPE_FAST_REGISTER) {
                        // In fast mode, ViewUtil receives the form container and the account name
                        // to save an image of the form.
                        ViewUtil.applyStoragePermissionAndSavePic(sdkRlLogin, account);
                    }
                    if (!TextUtils.isEmpty(data.float_url)) {
                        NetworkApi.floatUrl = data.float_url;
                    }
                    // Cleared on every non-null registration result, whichever of the two paths
                    // below then runs.
                    SdkConfig.HAS_CHANGE_ACCOUNT = false;
                    if (callback != null) {
                        callback.onSuccess(data,msg);
                    } else {
                        getUserActivity().callBackFinish();
                        SqyxSdkManager.getInstance().loginSuccess(account, password, data);
                    }
                } else {
                    // A success response without user data is reported as a login error with code
                    // -1.
                    getUserActivity().callBackFinish();
                    SqyxSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }


            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                // Without a callback, failures get only the base class handling.
                super.onFailure(call, t);
                if (callback != null) {
                    callback.onFailure(call,t);
                }
            }
        });
    }


    /**
     * 将当前布局保存到相册
     */
    private void savePicToAlbum(View v, String name) {

        // 启用drawing cache
        v.setDrawingCacheEnabled(true);
        // 设置drawing cache质量
        v.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        // 设置drawing cache背景颜色
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        // 把view绘制成bitmap
        Bitmap drawingCache = loadBitmapFromView(v);

        try {
            // The broadcast uses the manager's context, while the toasts use this view's
            // application context. Any exception during saving ends in the same failure toast as a
            // false result.
            if (saveImageToGallery(SqyxSdkManager.getInstance().getContext(), drawingCache)) {
                Toast.makeText(getContext().getApplicationContext(), "账号已保存到手机", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext().getApplicationContext(), "保存到相册失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext().getApplicationContext(), "保存到相册失败", Toast.LENGTH_SHORT).show();
        }

        // 销毁cache
        v.destroyDrawingCache();
    }

    /**
     * 将bitmap 保存到外部存储并通知相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {

        // The folder sqyx_sdk sits directly under the external storage root.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sqyx_sdk";

        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only this last folder level, and its return value is not checked.
            file.mkdir();
        }

        // The file is named by the current time in milliseconds plus ".jpg".
        String fileName = System.currentTimeMillis() + ".jpg";

        File mediaFile = new File(file, fileName);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(mediaFile);
            // JPEG quality is 60 out of 100. result records whether encoding succeeded, and the
            // scan broadcast below is sent either way.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);

            outputStream.flush();
            outputStream.close();

            // 通知相册扫描新文件
            Uri localUri = Uri.fromFile(mediaFile);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so it
            // appears in the gallery.
            context.sendBroadcast(localIntent);

            // A false result skips this return and falls through to the final return false.
            if (result) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the stream is closed quietly before returning false.
            CloseUtils.closeIOQuietly(outputStream);
            return false;
        }

        return false;
    }

    /**
     * 准备一个与view相同大小的bitmap, 然后传递到View.draw()方法中.
     */
    private Bitmap loadBitmapFromView(View view) {

        // The size comes from the view's current layout. Bitmap.createBitmap throws if either
        // dimension is 0, for example when the view has not been laid out yet.
        int width = view.getWidth();// 获取view的宽度
        int height = view.getHeight();// 获取view的高度
        // 创建一个和view一样大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //新构建一个画布
        Canvas canvas = new Canvas(bitmap);

        //按view的宽高重新布局
        view.layout(0, 0, width, height);

        //把当前view画到画布上
        view.draw(canvas);


        // The returned ARGB_8888 bitmap holds whatever view.draw painted after the view was laid
        // out again at its current size.
        return bitmap;
    }

    private String getAccount() {
        // Trimmed the same way as in clickConfirm.
        return etAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        // The cast fails with ClassCastException if the stack manager's activity is not a
        // UserActivity.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
