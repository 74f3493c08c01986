/*
 * Read-only holder for third-party login data, with getters only. expires_date is text here while
 * Oauth takes an int, so copying it into Oauth needs a conversion.
 */
package com.taltanor.sdkcore.domain;

/**
 * 第三方授权返回的登录信息
 */
public class ThirdLoginRequestBean {
    private int type;
    private String openid;
    private String access_token;
    private String expires_date;
    private String nickname;
    private String head_img;

    public int getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_date() {
        return expires_date;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }
}
