/*
 * Stand-in for the account server (a sign-in service, not rebuilt here). It keeps accounts in
 * memory and answers the SDK's calls with {code, message, data} on 127.0.0.1 at a free port:
 * login, registration, fast registration, third-party login, password reset, customer service info
 * and the user agreement.
 */
package com.taltanor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves every request through one handler bound to the root path. It reads the body as a JSON
 * object, and an empty or unparsable body becomes an empty object. It takes the path without its
 * leading slash as the call name and builds the reply under the instance lock, so the two account
 * maps are read or changed by one request at a time. Port 0 lets the system pick the port that
 * url() reports. The HTTP status is always 200: success or failure shows only in the code field,
 * and error replies carry no data field.
 */
public class AccountServer {

    private static final int SUCCESS = 200;
    private static final int ERROR = 400;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> oauthUsers = new HashMap<>();
    private final HttpServer server;

    private AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server; its base URL is what SdkConfig.BASE_URL takes.
     */
    public static AccountServer start() throws IOException {
        return new AccountServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body = null;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = gson.fromJson(reader, JsonObject.class);
        } catch (RuntimeException ignored) {
            // A call with no body (reGone, customerService, agreement) reads nothing.
        }
        Map<String, Object> result;
        synchronized (this) {
            result = answer(exchange.getRequestURI().getPath().substring(1), body == null ? new JsonObject() : body);
        }
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, JsonObject body) {
        String username = text(body, "username");
        String password = text(body, "password");
        switch (path) {
            case "login":
                if (password == null || !password.equals(passwords.get(username))) {
                    return error("账号或密码错误");
                }
                return success(user(username, null, 0));
            case "reg":
                if (username == null || password == null) {
                    return error("账号和密码不能为空");
                }
                if (passwords.containsKey(username)) {
                    return error("账号已存在");
                }
                passwords.put(username, password);
                return success(user(username, null, 0));
            case "reGone":
                String name;
                do {
                    name = "sq" + (10000000 + random.nextInt(90000000));
                } while (passwords.containsKey(name));
                // Two letters then six digits: never one repeated character or one run.
                String generated = "" + (char) ('a' + random.nextInt(26)) + (char) ('a' + random.nextInt(26))
                        + (100000 + random.nextInt(900000));
                return success(user(name, generated, 1));
            case "loginOauth":
                if (text(body, "open_id") == null) {
                    return error("授权信息无效");
                }
                String key = text(body, "type") + ":" + text(body, "open_id");
                if (!oauthUsers.containsKey(key)) {
                    oauthUsers.put(key, "oauth" + (oauthUsers.size() + 1));
                }
                return success(user(oauthUsers.get(key), null, 0));
            case "resetPassword":
                if (password == null || !password.equals(passwords.get(username))) {
                    return error("原密码错误");
                }
                passwords.put(username, text(body, "new_password"));
                return success(user(username, null, 0));
            case "customerService":
                Map<String, Object> info = new HashMap<>();
                info.put("qq", "800800800");
                info.put("tel", "400-800-8000");
                return success(info);
            case "agreement":
                Map<String, Object> agreement = new HashMap<>();
                agreement.put("post_title", "用户协议");
                agreement.put("post_content", "<html><body><h1>用户协议</h1><p>请遵守游戏规则。</p></body></html>");
                return success(agreement);
            default:
                return error("unknown call " + path);
        }
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Map<String, Object> user(String username, String password, int type) {
        Map<String, Object> user = new HashMap<>();
        user.put("username", username);
        user.put("password", password);
        user.put("type", type);
        return user;
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", SUCCESS);
        result.put("message", "success");
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", ERROR);
        result.put("message", message);
        return result;
    }
}
