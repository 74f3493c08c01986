/*
 * Title and content of the user agreement fetched by the agreement request, exposed through
 * getters only.
 */
package com.taltanor.sdkcore.domain.pojo;

/**
 * 用户协议
 */
public class AgreementBean {
    private String post_title;
    private String post_content;

    public String getPost_title() {
        return post_title;
    }

    public String getPost_content() {
        return post_content;
    }
}
