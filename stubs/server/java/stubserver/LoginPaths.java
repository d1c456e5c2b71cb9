// Part of the stand-in server (stubs/server): the launcher's paths, /sTart and /login.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginPaths {
    static void register(StubServer s) {
        s.open("/sTart", call -> {
            JSONObject account = deviceAccount(call.store, call.get("KEY_DEVICE"));
            if (account == null) {
                return call.fail("This device is not registered.");
            }
            return call.ok().put("brand", call.store.data.getString("brand"))
                    .put("userName", account.getString("user")).put("password", account.getString("password"));
        });
        s.open("/login", call -> {
            JSONObject account = call.store.account(String.valueOf(call.get("KEY_USERNAME")));
            if (account == null || !account.getString("password").equals(call.get("KEY_PASSWORD"))) {
                return call.fail("Wrong user name or password.");
            }
            if (!account.getString("device").equals(call.get("KEY_DEVICE"))) {
                return call.fail("This device is not registered for " + account.getString("user") + ".");
            }
            if (!call.store.pinOk(account, call.get("KEY_PIN"))) {
                return call.fail("Wrong PIN.");
            }
            call.store.list("logins").put(new JSONObject().put("user", account.getString("user"))
                    .put("device", call.get("KEY_DEVICE")).put("ip", "127.0.0.1").put("time", call.store.now()));
            JSONObject answer = call.ok().put("userKey", call.store.openSession(account.getString("user")));
            for (String field : new String[]{"id", "level", "lock", "fullname", "email"}) {
                answer.put(field, account.get(field));
            }
            answer.put("balance", call.store.money(call.store.balance(account)));
            JSONArray services = new JSONArray();
            JSONArray rates = new JSONArray();
            JSONArray prefixes = new JSONArray();
            JSONArray all = call.store.list("services");
            JSONArray own = account.getJSONArray("services");
            for (int i = 0; i < all.length(); i++) {
                JSONObject service = all.getJSONObject(i);
                int id = service.getInt("id");
                for (int j = 0; j < own.length(); j++) {
                    if (own.getInt(j) == id) {
                        services.put(new JSONObject().put("id", id).put("name", service.getString("name"))
                                .put("status", service.getInt("status")));
                        double rate = account.getJSONObject("rates").optDouble(String.valueOf(id), 1);
                        JSONArray billers = call.store.list("billers");
                        for (int b = 0; b < (id == 4 ? billers.length() : 1); b++) {
                            String prefix = id == 4 ? String.valueOf(billers.getJSONObject(b).getInt("id")) : "All";
                            rates.put(new JSONObject().put("id", id).put("rate_id", 1).put("name", prefix)
                                    .put("type", call.store.money(1)).put("unit", call.store.money(rate))
                                    .put("note", call.store.money(0)).put("status", service.getInt("status")));
                        }
                        JSONArray operators = call.store.list("operators");
                        for (int k = 0; k < operators.length(); k++) {
                            prefixes.put(new JSONObject().put("service_id", id).put("type", "1")
                                    .put("prefix", operators.getJSONObject(k).getString("prefix")).put("rate", 1)
                                    .put("commission", rate).put("charge", 0).put("status", 1));
                        }
                    }
                }
            }
            return answer.put("services", services).put("rates", rates).put("prefixes", prefixes);
        });
    }

    static JSONObject deviceAccount(Store store, String device) throws Exception {
        JSONArray accounts = store.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("device").equals(device)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }
}
