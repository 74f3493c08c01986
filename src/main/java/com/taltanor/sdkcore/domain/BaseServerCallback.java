/*
 * Adapts Retrofit's callback for Result-wrapped replies into one success path and one error path,
 * and shows a toast before every error.
 */
package com.taltanor.sdkcore.domain;

import com.blankj.utilcode.util.ToastUtils;
import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.domain.pojo.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务器请求回调: 成功返回码交给 onSuccess, 错误码和网络失败先提示再交给 onError
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {

    public abstract void onSuccess(T data, String message);

    /**
     * 请求失败, 提示已在调用前显示
     */
    protected void onError(int code, String message) {
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        // Retrofit gives a null body for non-2xx statuses, so the HTTP status code and reason are
        // passed on instead.
        Result<T> result = response.body();
        if (result == null) {
            ToastUtils.showShort(response.message());
            onError(response.code(), response.message());
        } else if (result.code == Result.CODE_SUCCESS) {
            onSuccess(result.data, result.message);
        } else {
            ToastUtils.showShort(result.message);
            onError(result.code, result.message);
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        ToastUtils.showShort(R.string.sqyx_sdk_network_error);
        // -1 marks a transport failure, and the exception text becomes the message.
        onError(-1, t.getMessage());
    }
}
