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
                    .put("device", call.get("KEY_DEVICE")).put("ip", call.ip).put("time", call.store.now()));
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
            JSONArray ownRates = call.store.rates(account);
            for (int i = 0; i < all.length(); i++) {
                JSONObject service = all.getJSONObject(i);
                int id = service.getInt("id");
                for (int j = 0; j < own.length(); j++) {
                    if (own.getInt(j) == id) {
                        services.put(new JSONObject().put("id", id).put("name", service.getString("name"))
                                .put("status", service.getInt("status")));
                        // a bill pay rate's prefix is its biller's id
                        for (int k = 0; k < ownRates.length(); k++) {
                            JSONObject rate = ownRates.getJSONObject(k);
                            if (rate.getInt("service") == id) {
                                rates.put(new JSONObject().put("id", id).put("rate_id", rate.getInt("type"))
                                        .put("name", rate.getString("prefix")).put("type", call.store.money(rate.getDouble("rate")))
                                        .put("unit", call.store.money(rate.getDouble("commission")))
                                        .put("note", call.store.money(rate.getDouble("charge"))).put("status", service.getInt("status")));
                                prefixes.put(new JSONObject().put("service_id", id).put("type", String.valueOf(rate.getInt("type")))
                                        .put("prefix", rate.getString("prefix")).put("rate", rate.getDouble("rate"))
                                        .put("commission", rate.getDouble("commission")).put("charge", rate.getDouble("charge"))
                                        .put("status", rate.optInt("enable", 1)));
                            }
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
