/*
 * Account data carried in the data field of login and registration replies.
 */
package com.taltanor.sdkcore.domain.pojo;

/**
 * 服务器返回的用户信息
 */
public class User {
    public String username;
    public String password;
    public int type;
    public String float_url;
}
