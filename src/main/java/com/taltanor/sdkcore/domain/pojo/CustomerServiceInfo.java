/*
 * QQ and phone contacts from the customerService request, shown by the reset-password page.
 */
package com.taltanor.sdkcore.domain.pojo;

/**
 * 客服信息
 */
public class CustomerServiceInfo {
    private String qq;
    private String tel;

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }
}
