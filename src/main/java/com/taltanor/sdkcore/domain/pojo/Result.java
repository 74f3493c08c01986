/*
 * Envelope for every reply. BaseServerCallback compares code against CODE_SUCCESS to choose its
 * path.
 */
package com.taltanor.sdkcore.domain.pojo;

/**
 * 服务器统一返回结构
 */
public class Result<T> {
    /**
     * 成功的返回码, 其他均为错误码
     */
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String message;
    public T data;
}
