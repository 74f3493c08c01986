/*
 * Process-wide entry point that sends account requests through NetworkApi's shared Api and records
 * the outcome of a login. Each request method only builds a call and enqueues it, so results
 * arrive later through the given callback on the main thread. loginSuccess keeps the current User
 * in memory and saves the account, so UserActivity later opens on the login page.
 */
package com.taltanor.sdkcore;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.taltanor.game.sdk.db.impl.UserLoginInfodao;
import com.taltanor.sdkcore.domain.BaseServerCallback;
import com.taltanor.sdkcore.domain.NetworkApi;
import com.taltanor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.taltanor.sdkcore.domain.pojo.Mem;
import com.taltanor.sdkcore.domain.pojo.Oauth;
import com.taltanor.sdkcore.domain.pojo.User;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口: 账号服务器请求和登录结果处理
 */
public class SqyxSdkManager {

    private static final SqyxSdkManager INSTANCE = new SqyxSdkManager();

    /**
     * 当前登录的用户
     */
    private User user;

    private SqyxSdkManager() {
    }

    public static SqyxSdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Application instance from the blankj utility library, so the manager needs no Context
        // passed in.
        return Utils.getApp();
    }

    public User getUser() {
        return user;
    }

    public void login(Mem mem, BaseServerCallback<User> callback) {
        NetworkApi.getInstance().login(mem).enqueue(callback);
    }

    public void reg(Mem mem, BaseServerCallback<User> callback) {
        NetworkApi.getInstance().reg(mem).enqueue(callback);
    }

    /**
     * 快速注册: 服务器生成一个未使用的账号
     */
    public void reGone(BaseServerCallback<User> callback) {
        NetworkApi.getInstance().reGone().enqueue(callback);
    }

    public void loginOauth(Oauth oauth, BaseServerCallback<User> callback) {
        NetworkApi.getInstance().loginOauth(oauth).enqueue(callback);
    }

    public void customerService(BaseServerCallback<CustomerServiceInfo> callback) {
        NetworkApi.getInstance().customerService().enqueue(callback);
    }

    /**
     * 修改密码, 需要原密码
     */
    public void resetPassword(String account, String oldPassword, String newPassword, BaseServerCallback<User> callback) {
        // Body keys are username, password for the current password, and new_password for the new
        // one.
        Map<String, String> body = new HashMap<>();
        body.put("username", account);
        body.put("password", oldPassword);
        body.put("new_password", newPassword);
        NetworkApi.getInstance().resetPassword(body).enqueue(callback);
    }

    /**
     * 登录成功: 记住用户, 有账号时保存为最近登录的账号
     */
    public void loginSuccess(String account, String password, User user) {
        // Overwrites any earlier user. A null account stores nothing locally, so only the
        // in-memory user changes.
        this.user = user;
        if (account != null) {
            UserLoginInfodao.getInstance(getContext()).saveUserLoginInfo(account, password);
        }
    }

    public void loginError(int code, String message) {
        ToastUtils.showShort(message);
    }

    /**
     * 打开 SDK 内的页面, map 作为字符串参数传入
     */
    public void startPluginActivity(Class<?> cls, Map<String, String> map) {
        Intent intent = new Intent(getContext(), cls);
        // Needed because the intent starts from the application context rather than an Activity,
        // and Android rejects such a start without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every entry becomes a String extra under its key. An empty map starts the page with no
        // extras.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        getContext().startActivity(intent);
    }
}
