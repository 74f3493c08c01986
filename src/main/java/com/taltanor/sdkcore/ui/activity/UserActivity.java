/*
 * Hosts the account pages as views in a stack kept by ViewStackManager rather than as separate
 * activities. On creation it registers itself as that stack's activity. It then opens the login
 * view when the device has a saved account, or the fast-register view otherwise. Each page view is
 * created once and reused, and Back pops the top view until one remains.
 */
package com.taltanor.sdkcore.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.taltanor.game.sdk.db.impl.UserLoginInfodao;
import com.taltanor.sdkcore.ui.view.SqyxLoginView;
import com.taltanor.sdkcore.ui.view.SqyxPhoneLoginView;
import com.taltanor.sdkcore.ui.view.SqyxResetPasswordView;
import com.taltanor.sdkcore.ui.view.SqyxUserNameRegisterView;
import com.taltanor.sdkcore.ui.view.ViewStackManager;

/**
 * 账号页面: 本机有登录过的账号时显示登录, 否则显示快速注册
 */
public class UserActivity extends Activity {

    private ViewStackManager viewStackManager;
    private SqyxLoginView sqyxLoginView;
    private SqyxUserNameRegisterView sqyxUserNameRegisterView;
    private SqyxResetPasswordView sqyxResetPasswordView;
    private SqyxPhoneLoginView sqyxPhoneLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewStackManager = ViewStackManager.getInstance();
        // Must come before addView, which attaches views to this activity's content. It also
        // clears views left over from an earlier instance.
        viewStackManager.setActivity(this);
        if (UserLoginInfodao.getInstance(this).getUserInfoLast() != null) {
            viewStackManager.addView(getSqyxLoginView());
        } else {
            viewStackManager.addView(getSqyxUserNameRegisterView(SqyxUserNameRegisterView.TYPE_FAST_REGISTER));
        }
    }

    @Override
    public void onBackPressed() {
        // When only the first page is left, Back closes the activity instead of emptying the
        // stack.
        if (viewStackManager.size() > 1) {
            viewStackManager.removeView(viewStackManager.getTopView());
        } else {
            finish();
        }
    }

    /**
     * Created once per activity, so showView later moves this same instance instead of stacking a
     * new one.
     */
    public SqyxLoginView getSqyxLoginView() {
        if (sqyxLoginView == null) {
            sqyxLoginView = new SqyxLoginView(this);
        }
        return sqyxLoginView;
    }

    /**
     * @param type 注册类型, 见 SqyxUserNameRegisterView.TYPE_*
     */
    public SqyxUserNameRegisterView getSqyxUserNameRegisterView(int type) {
        if (sqyxUserNameRegisterView == null) {
            sqyxUserNameRegisterView = new SqyxUserNameRegisterView(this);
        }
        // Runs on every call, so the one reused view switches to whichever type is requested now.
        sqyxUserNameRegisterView.switchUI(type);
        return sqyxUserNameRegisterView;
    }

    public SqyxResetPasswordView getSqyxForgetPasswordView() {
        if (sqyxResetPasswordView == null) {
            sqyxResetPasswordView = new SqyxResetPasswordView(this);
        }
        return sqyxResetPasswordView;
    }

    public SqyxPhoneLoginView getSqyxPhoneLoginView() {
        if (sqyxPhoneLoginView == null) {
            sqyxPhoneLoginView = new SqyxPhoneLoginView(this);
        }
        return sqyxPhoneLoginView;
    }

    /**
     * 登录或注册完成, 关闭页面
     */
    public void callBackFinish() {
        finish();
    }
}
