// Part of the stand-in server (stubs/server): its state in memory, seeded from data.json, with the
// helpers the paths share (accounts, sessions, balances, records).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Store {
    static final long SESSION_MS = 30 * 60 * 1000L;

    public final JSONObject data;
    private final Map<String, String> sessionUser = new HashMap<>();
    private final Map<String, Long> sessionSeen = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId;

    Store(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        lastId = data.optLong("firstId", 1000);
    }

    public synchronized JSONObject account(String userName) throws JSONException {
        JSONArray accounts = list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("user").equals(userName)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    public synchronized List<JSONObject> children(String userName) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray accounts = list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (userName.equals(accounts.getJSONObject(i).optString("parent"))) {
                result.add(accounts.getJSONObject(i));
            }
        }
        return result;
    }

    public synchronized JSONArray list(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** The account's rates, each {service, type, prefix, rate, commission, charge}; "All" fits any number. */
    public synchronized JSONArray rates(JSONObject account) throws JSONException {
        if (account.optJSONArray("rates") == null) {
            account.put("rates", new JSONArray());
        }
        return account.getJSONArray("rates");
    }

    public boolean pinOk(JSONObject account, String pin) {
        return pin != null && pin.equals(account.optString("pin"));
    }

    public double balance(JSONObject account) {
        return account.optDouble("balance", 0);
    }

    public synchronized void addBalance(JSONObject account, double delta) throws JSONException {
        account.put("balance", Math.round((balance(account) + delta) * 100) / 100.0);
    }

    public String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    public synchronized JSONObject addRecord(JSONObject account, int serviceId, String number, double amount,
                                             JSONObject extra) throws JSONException {
        JSONObject record = extra == null ? new JSONObject() : new JSONObject(extra.toString());
        record.put("id", nextId()).put("user", account.getString("user")).put("service_id", serviceId)
                .put("number", number).put("amount", amount).put("status", 4).put("time", now());
        list("records").put(record);
        return record;
    }

    synchronized String openSession(String userName) {
        String key = new java.math.BigInteger(130, random).toString(16);
        sessionUser.put(key, userName);
        sessionSeen.put(key, now());
        return key;
    }

    synchronized JSONObject sessionAccount(String key) throws JSONException {
        Long seen = key == null ? null : sessionSeen.get(key);
        if (seen == null || now() - seen > SESSION_MS) {
            sessionUser.remove(key);
            sessionSeen.remove(key);
            return null;
        }
        sessionSeen.put(key, now());
        return account(sessionUser.get(key));
    }

    synchronized void closeSession(String key) {
        sessionUser.remove(key);
        sessionSeen.remove(key);
    }
}
