/*
 * Immutable username and password, serialized as the JSON body of login and reg.
 */
package com.taltanor.sdkcore.domain.pojo;

/**
 * 账号登录、注册请求
 */
public class Mem {
    private final String username;
    private final String password;

    public Mem(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
