/*
 * Plain holder for one saved row: the username and password as stored.
 */
package com.taltanor.game.sdk.domain;

/**
 * 本机保存的登录账号
 */
public class UserInfo {
    public String username;
    public String password;
}
