// Stand-in for the account (sign-in) server. It listens on 127.0.0.1 only; the app reaches it
// through AppConfig's cloud server URL setting, the same host as the cloud device list, which
// registers on it. It keeps the accounts, verification codes and tokens it is given or issues, and
// answers from them: password and code sign-in, token sign-in, verification codes, and the password
// reset. Five wrong passwords in a row lock an account until it signs in with a code. Answers carry
// "ret": "ok" or an error ret, as the app reads them.
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AccountStandIn {
    /** Wrong passwords in a row that lock an account. */
    public static final int LOCK_AFTER = 5;
    /** Seconds the app must wait before asking for another code. */
    public static final int RETRY_AFTER_SECS = 60;

    private static class Account {
        String uid;
        String region;
        String password;
        int failures;
        String code;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    /** token -> uid of the tokens in force. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> expired = new HashSet<>();

    public AccountStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/user/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Lets another part of the same server (the cloud device list) answer under a path. */
    void serve(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Adds an account of the region (an ISO code such as "gb"); returns its uid. */
    public synchronized String addAccount(String email, String region, String password) {
        Account account = new Account();
        account.uid = "u" + (accounts.size() + 1);
        account.region = region;
        account.password = password;
        accounts.put(email, account);
        return account.uid;
    }

    /** Gives the server a token in force for the uid. */
    public synchronized void giveToken(String uid, String token) {
        tokens.put(token, uid);
        expired.remove(token);
    }

    /** Ends a token: the next request carrying it is answered as expired. */
    public synchronized void expire(String token) {
        if (tokens.remove(token) != null) {
            expired.add(token);
        }
    }

    /**
     * "ok" for a token in force, "e_auth_token_expired" for an ended one, else
     * "e_auth_token_invalid".
     */
    public synchronized String tokenState(String token) {
        if (tokens.containsKey(token)) return "ok";
        return expired.contains(token) ? "e_auth_token_expired" : "e_auth_token_invalid";
    }

    /** The uid a token in force belongs to, null for any other token. */
    public synchronized String uidOf(String token) {
        return tokens.get(token);
    }

    /** The last verification code sent to the e-mail, null when none is pending. */
    public synchronized String sentCode(String email) {
        Account account = accounts.get(email);
        return account == null ? null : account.code;
    }

    public synchronized String password(String email) {
        Account account = accounts.get(email);
        return account == null ? null : account.password;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String region = exchange.getRequestHeaders().getFirst("X-Region");
            answer = answer(exchange.getRequestURI().getPath().substring("/user/".length()),
                    region == null ? "" : region, DeviceStandIn.readBody(exchange.getRequestBody()));
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        reply(exchange, answer);
    }

    static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String op, String region, JSONObject body) throws JSONException {
        if ("auth_token".equals(op)) {
            String token = body.optString("token");
            String state = tokenState(token);
            if ("ok".equals(state) && !body.optString("uid").equals(tokens.get(token))) {
                state = "e_auth_token_invalid";
            }
            return new JSONObject().put("ret", state);
        }
        Account account = accounts.get(body.optString("email"));
        if (account == null || !account.region.equalsIgnoreCase(region)) {
            return new JSONObject().put("ret", "e_account_not_exist");
        }
        switch (op) {
            case "login":
                if (account.failures >= LOCK_AFTER) {
                    return new JSONObject().put("ret", "e_account_locked");
                }
                if (!account.password.equals(body.optString("password"))) {
                    account.failures++;
                    return new JSONObject().put("ret", account.failures >= LOCK_AFTER ? "e_account_locked" : "e_password_error");
                }
                return signedIn(account);
            case "code_login":
                if (!takeCode(account, body.optString("code"))) {
                    return new JSONObject().put("ret", "e_verification_code_error");
                }
                return signedIn(account);
            case "verification_code":
                account.code = String.format("%06d", random.nextInt(1_000_000));
                return new JSONObject().put("ret", "ok").put("retry_after_secs", RETRY_AFTER_SECS);
            case "forgot_pwd":
                if (!takeCode(account, body.optString("code"))) {
                    return new JSONObject().put("ret", "e_verification_code_error");
                }
                account.password = body.optString("password");
                account.failures = 0;
                tokens.values().removeIf(account.uid::equals);
                return new JSONObject().put("ret", "ok");
            default:
                return new JSONObject().put("ret", "e_unknown_api");
        }
    }

    private boolean takeCode(Account account, String code) {
        if (account.code == null || !account.code.equals(code)) {
            return false;
        }
        account.code = null;
        return true;
    }

    private JSONObject signedIn(Account account) throws JSONException {
        account.failures = 0;
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), account.uid);
        return new JSONObject().put("ret", "ok").put("uid", account.uid).put("token", token.toString());
    }
}
