/*
 * Builds the Retrofit client for the account server once and hands out the generated Api. Endpoint
 * paths are relative to SdkConfig.BASE_URL, and request and reply bodies go through Gson.
 * Callbacks are posted to the main looper, so handlers may touch views.
 */
package com.taltanor.sdkcore.domain;

import android.os.Handler;
import android.os.Looper;

import com.taltanor.sdkcore.SdkConfig;
import com.taltanor.sdkcore.domain.pojo.AgreementBean;
import com.taltanor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.taltanor.sdkcore.domain.pojo.Mem;
import com.taltanor.sdkcore.domain.pojo.Oauth;
import com.taltanor.sdkcore.domain.pojo.Result;
import com.taltanor.sdkcore.domain.pojo.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 账号服务器接口, 地址取自 SdkConfig.BASE_URL, 回调在主线程
 */
public class NetworkApi {

    /**
     * 悬浮窗地址, 登录成功后由服务器下发
     */
    public static String floatUrl;

    /**
     * Cached Api, null until the first getInstance.
     */
    private static Api instance;

    /**
     * 账号服务器的接口
     */
    public interface Api {
        @POST("login")
        Call<Result<User>> login(@Body Mem mem);

        @POST("reg")
        Call<Result<User>> reg(@Body Mem mem);

        @POST("reGone")
        Call<Result<User>> reGone();

        @POST("loginOauth")
        Call<Result<User>> loginOauth(@Body Oauth oauth);

        @POST("resetPassword")
        Call<Result<User>> resetPassword(@Body Map<String, String> body);

        @GET("customerService")
        Call<Result<CustomerServiceInfo>> customerService();

        @GET("agreement")
        Call<Result<AgreementBean>> getUserAgreement();
    }

    private NetworkApi() {
    }

    /**
     * BASE_URL is read only when the Api is first built, so a later change has no effect unless
     * instance is cleared. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(SdkConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(Api.class);
        }
        return instance;
    }
}
