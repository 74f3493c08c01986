/*
 * Drives BaseServerCallback through a real success, a server error code and a connection failure,
 * and records which handler ran with what values.
 */
package com.taltanor.sdkcore.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltanor.sdkcore.R;
import com.taltanor.sdkcore.SdkConfig;
import com.taltanor.sdkcore.SqyxSdkManager;
import com.taltanor.sdkcore.domain.pojo.CustomerServiceInfo;
import com.taltanor.sdkcore.domain.pojo.Mem;
import com.taltanor.sdkcore.domain.pojo.User;
import com.taltanor.sdkcore.ui.view.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class BaseServerCallbackTest extends SdkTestBase {

    /**
     * Handler results in arrival order. Each step waits until one more entry arrives.
     */
    private final List<String> calls = new ArrayList<>();

    private <T> BaseServerCallback<T> recorder() {
        return new BaseServerCallback<T>() {
            @Override
            public void onSuccess(T data, String message) {
                calls.add("success " + data.getClass().getSimpleName());
            }

            @Override
            protected void onError(int code, String message) {
                calls.add("error " + code + " " + message);
            }
        };
    }

    @Test
    public void successErrorCodeAndNetworkFailureEachReachTheirHandler() throws Exception {
        SqyxSdkManager.getInstance().customerService(this.<CustomerServiceInfo>recorder());
        await(() -> calls.size() == 1);
        assertEquals("success CustomerServiceInfo", calls.get(0));

        SqyxSdkManager.getInstance().login(new Mem("nobody01", "nopass77"), this.<User>recorder());
        await(() -> calls.size() == 2);
        // The server's 400 reply reaches onError with its code and message, and the same message
        // is toasted first.
        assertEquals("error 400 账号或密码错误", calls.get(1));
        assertTrue(toasted("账号或密码错误"));

        int closedPort;
        // Port 0 picks a free port. Closing the socket leaves nothing listening there, so the next
        // request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SdkConfig.BASE_URL = "http://127.0.0.1:" + closedPort + "/";
        // Clears the cached Api so the new BASE_URL is used. Otherwise the earlier server would
        // still answer.
        ReflectionHelpers.setStaticField(NetworkApi.class, "instance", null);
        SqyxSdkManager.getInstance().customerService(this.<CustomerServiceInfo>recorder());
        await(() -> calls.size() == 3);
        // Only the prefix is checked, since the message is the connection exception's own text.
        assertTrue(calls.get(2).startsWith("error -1 "));
        assertTrue(toasted(RuntimeEnvironment.getApplication().getString(R.string.sqyx_sdk_network_error)));
    }
}
