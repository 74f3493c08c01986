/*
 * Phone-login page that only inflates its layout into itself. It has no logic of its own, and
 * UserActivity creates it on first use.
 */
package com.taltanor.sdkcore.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taltanor.sdkcore.R;

/**
 * 手机号登录页面
 */
public class SqyxPhoneLoginView extends FrameLayout {

    public SqyxPhoneLoginView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sqyx_sdk_include_phone_login, this);
    }
}
