package com.taltanor.sdkcore;

/**
 * SDK 常量
 */
public class SdkConstant {
    /**
     * 自动登录方式, 为 2 时快速注册填充服务器生成的密码
     */
    public static int auto_login = 0;
}
