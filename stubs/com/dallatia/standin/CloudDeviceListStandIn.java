// Stand-in for the cloud server that keeps a signed-in account's device list. It answers on the
// account stand-in's server (127.0.0.1, AppConfig's cloud server URL setting) and keeps one list
// per account in memory: add, del, set and list, answering {"ret": "ok"} or an error ret. Only
// tokens the account stand-in issued or was given are taken; an ended one is answered
// "e_auth_token_expired".
package com.dallatia.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CloudDeviceListStandIn {
    private final AccountStandIn accounts;
    private final Map<String, Map<String, JSONObject>> lists = new HashMap<>();

    public CloudDeviceListStandIn(AccountStandIn accounts) {
        this.accounts = accounts;
        accounts.serve("/p2p/dev/", this::handle);
    }

    public String getUrl() {
        return accounts.getUrl();
    }

    /** The P2P ids stored for the account that holds the token, in insertion order. */
    public synchronized java.util.Set<String> ids(String token) {
        return new java.util.LinkedHashSet<>(list(accounts.uidOf(token)).keySet());
    }

    /** Stops the server it shares with the account stand-in. */
    public void stop() {
        accounts.stop();
    }

    private Map<String, JSONObject> list(String uid) {
        Map<String, JSONObject> list = lists.get(uid);
        if (list == null) {
            list = new LinkedHashMap<>();
            lists.put(uid, list);
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            token = token == null ? "" : token.replaceFirst("^Bearer ", "");
            String state = accounts.tokenState(token);
            answer = "ok".equals(state)
                    ? answer(exchange.getRequestURI().getPath(), token, DeviceStandIn.readBody(exchange.getRequestBody()))
                    : new JSONObject().put("ret", state);
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        AccountStandIn.reply(exchange, answer);
    }

    private synchronized JSONObject answer(String path, String token, JSONObject body) throws JSONException {
        Map<String, JSONObject> list = list(accounts.uidOf(token));
        String op = path.substring("/p2p/dev/".length());
        switch (op) {
            case "add": {
                JSONArray devs = body.optJSONArray("p2p_devs");
                for (int i = 0; devs != null && i < devs.length(); i++) {
                    JSONObject dev = devs.getJSONObject(i);
                    list.put(dev.getString("p2p_id"), dev);
                }
                return new JSONObject().put("ret", "ok");
            }
            case "del":
                return new JSONObject().put("ret", list.remove(body.optString("p2p_id")) != null ? "ok" : "e_p2p_id_not_exist");
            case "set": {
                String id = body.optString("p2p_id");
                if (!list.containsKey(id)) {
                    return new JSONObject().put("ret", "e_p2p_id_not_exist");
                }
                list.put(id, body);
                return new JSONObject().put("ret", "ok");
            }
            case "list": {
                JSONArray data = new JSONArray();
                for (JSONObject dev : list.values()) {
                    data.put(dev);
                }
                return new JSONObject().put("ret", "ok").put("data", data);
            }
            default:
                return new JSONObject().put("ret", "e_unknown_api");
        }
    }
}
