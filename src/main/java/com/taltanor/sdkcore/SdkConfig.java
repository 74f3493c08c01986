package com.taltanor.sdkcore;

/**
 * SDK 配置
 */
public class SdkConfig {
    /**
     * 账号服务器地址, 由宿主在第一次请求前设置
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * 是否切换过账号
     */
    public static boolean HAS_CHANGE_ACCOUNT = false;
}
