// Part of the stand-in server (stubs/server): resellers: list, details, payments, add, edit and rates.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Resellers under the signed-in account: the list, details, payments and their history, adding,
 * editing, and their rates per service. Payments live in list("payments") as
 * {id, from, to, amount, type (1 payment, 2 return), time, note, balance (the reseller's after it)}.
 */
final class ResellerPaths {
    static final int PAGE = 20;
    static final String[] PAY_TYPES = {"", "transfer", "return", "Canceled"};

    static void register(StubServer s) {
        s.on("/rsList", call -> {
            List<JSONObject> all = call.store.children(call.account.getString("user"));
            JSONArray rows = new JSONArray();
            for (JSONObject rs : page(all, call.get("KEY_LIMIT"))) {
                rows.put(new JSONObject().put("id", String.valueOf(rs.get("id"))).put("username", rs.getString("user"))
                        .put("balance", call.store.money(call.store.balance(rs)))
                        .put("mobile", rs.optString("mobile")).put("email", rs.optString("email"))
                        .put("status", rs.optInt("status", 1)));
            }
            return call.ok().put("data", rows.length() > 0 ? 1 : 0).put("resellers", rows);
        });

        s.on("/rsDetails", call -> {
            JSONObject rs = reseller(call);
            if (rs == null) {
                return call.fail("No record is found.");
            }
            JSONObject details = new JSONObject().put("username", rs.getString("user"))
                    .put("user_type", "Level " + rs.optInt("level"))
                    .put("balance", call.store.money(call.store.balance(rs)))
                    .put("status", rs.optInt("status", 1)).put("fullname", rs.optString("fullname"))
                    .put("mobile", rs.optString("mobile")).put("email", rs.optString("email"))
                    .put("note", rs.optString("note"))
                    .put("creationdate", rs.has("created") ? call.store.date(rs.getLong("created")) : "-")
                    .put("last_login", lastLogin(call, rs.getString("user")))
                    .put("pass_expire", expiry(call, rs.optLong("pass_changed")))
                    .put("pin_expire", expiry(call, rs.optLong("pin_changed")))
                    .put("api_enable", rs.optInt("api")).put("lock", rs.optInt("lock"));
            JSONArray services = new JSONArray();
            JSONArray own = rs.getJSONArray("services");
            for (int i = 0; i < own.length(); i++) {
                services.put(new JSONObject().put("type", own.getInt(i)));
            }
            return call.ok().put("pin_len", pinLength(call)).put("details", details).put("service", services);
        });

        s.on("/addPayment", call -> {
            if (!call.store.pinOk(call.account, trim(call.get("KEY_USERPIN")))) {
                return call.fail("Wrong PIN.");
            }
            JSONObject rs = reseller(call);
            if (rs == null) {
                return call.fail("Reseller not found.");
            }
            double amount = number(call.get("AMOUNT"));
            if (!(amount > 0)) {
                return call.fail("Enter a valid amount.");
            }
            String type = trim(call.get("TYPE"));
            JSONObject from;
            JSONObject to;
            if ("1".equals(type)) {
                from = call.account;
                to = rs;
            } else if ("2".equals(type)) {
                from = rs;
                to = call.account;
            } else {
                return call.fail("Select the payment type.");
            }
            synchronized (call.store) {
                if (call.store.balance(from) < amount) {
                    return call.fail(from == call.account ? "Insufficient balance." : "The reseller's balance is too low.");
                }
                call.store.addBalance(from, -amount);
                call.store.addBalance(to, amount);
                call.store.list("payments").put(new JSONObject().put("id", call.store.nextId())
                        .put("from", from.getString("user")).put("to", to.getString("user")).put("amount", amount)
                        .put("type", Integer.parseInt(type)).put("time", call.store.now())
                        .put("note", call.get("DESC") == null ? "" : call.get("DESC"))
                        .put("balance", call.store.balance(rs)));
            }
            return call.ok().put("error", ("1".equals(type) ? "Payment of " : "Return of ") + call.store.money(amount)
                    + ("1".equals(type) ? " to " : " from ") + rs.getString("user") + " done.")
                    .put("balance", call.store.money(call.store.balance(call.account)));
        });

        s.on("/rsPayHistory", call -> {
            JSONObject rs = reseller(call);
            if (rs == null) {
                return call.fail("Reseller not found.");
            }
            String user = call.account.getString("user");
            String rsUser = rs.getString("user");
            int type = (int) number(call.get("P_TYPE"));
            List<JSONObject> found = new ArrayList<>();
            JSONArray payments = call.store.list("payments");
            for (int i = payments.length() - 1; i >= 0; i--) {
                JSONObject p = payments.getJSONObject(i);
                boolean pair = (p.getString("from").equals(user) && p.getString("to").equals(rsUser))
                        || (p.getString("from").equals(rsUser) && p.getString("to").equals(user));
                if (pair && (type <= 0 || p.getInt("type") == type)) {
                    found.add(p);
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject p : page(found, call.get("OFFSET"))) {
                int t = p.getInt("type");
                rows.put(new JSONObject().put("amount", call.store.money(p.getDouble("amount")))
                        .put("actual", call.store.money(p.optDouble("balance", 0)))
                        .put("time", call.store.date(p.getLong("time"))).put("note", p.optString("note"))
                        .put("type", t > 0 && t < PAY_TYPES.length ? PAY_TYPES[t] : String.valueOf(t)));
            }
            return call.ok().put("data", rows.length() > 0 ? 1 : 0).put("history", rows);
        });

        // Asked by the add-reseller screen and the PIN screen with KEY_OPTION=pin_len: "options" is
        // the PIN length; "services" are the services this account may grant.
        s.on("/options", call -> {
            JSONArray services = new JSONArray();
            JSONArray own = call.account.getJSONArray("services");
            for (int i = 0; i < own.length(); i++) {
                JSONObject service = service(call, own.getInt(i));
                if (service != null) {
                    services.put(new JSONObject().put("id", own.getInt(i)).put("name", service.getString("name")));
                }
            }
            return call.ok().put("options", pinLength(call)).put("services", services);
        });

        s.on("/resellerAdd", call -> {
            String user = trim(call.get("RSUSERNAME"));
            String password = trim(call.get("PASSWORD"));
            String pin = trim(call.get("PIN"));
            if (user.length() < 5 || !user.matches("[A-Za-z0-9_.]+")) {
                return call.fail("User name needs at least 5 letters or digits.");
            }
            if (password.length() < 5) {
                return call.fail("Password needs at least 5 characters.");
            }
            String pinError = checkPin(call, pin);
            if (pinError != null) {
                return call.fail(pinError);
            }
            double balance = trim(call.get("BALANCE")).isEmpty() ? 0 : number(call.get("BALANCE"));
            if (!(balance >= 0)) {
                return call.fail("Enter a valid starting balance.");
            }
            JSONArray services = permissions(call);
            if (services == null) {
                return call.fail("Please select permissions this account has.");
            }
            synchronized (call.store) {
                if (call.store.account(user) != null) {
                    return call.fail("User name " + user + " already exists.");
                }
                if (call.store.balance(call.account) < balance) {
                    return call.fail("Insufficient balance for the starting balance.");
                }
                JSONArray rates = copy(call.store.rates(call.account), services, new JSONArray());
                JSONObject rs = new JSONObject().put("id", call.store.nextId()).put("user", user)
                        .put("password", password).put("pin", pin).put("level", Math.max(1, call.account.optInt("level") - 1))
                        .put("balance", 0.0).put("device", "").put("fullname", text(call, "FULLNAME"))
                        .put("mobile", text(call, "MOBILE")).put("email", text(call, "EMAIL")).put("note", text(call, "NOTE"))
                        .put("parent", call.account.getString("user")).put("lock", 0)
                        .put("pin_changed", 0).put("pass_changed", 0).put("api", 0)
                        .put("status", "1".equals(trim(call.get("STATUS"))) ? 1 : 0)
                        .put("services", services).put("rates", rates).put("created", call.store.now());
                call.store.list("accounts").put(rs);
                if (balance > 0) {
                    call.store.addBalance(call.account, -balance);
                    call.store.addBalance(rs, balance);
                    call.store.list("payments").put(new JSONObject().put("id", call.store.nextId())
                            .put("from", call.account.getString("user")).put("to", user).put("amount", balance)
                            .put("type", 1).put("time", call.store.now()).put("note", "Starting balance")
                            .put("balance", balance));
                }
            }
            return call.ok().put("error", "Reseller " + user + " added.");
        });

        s.on("/rsUpdate", call -> {
            JSONObject rs = reseller(call);
            if (rs == null) {
                return call.fail("Reseller not found.");
            }
            String password = trim(call.get("PASSWORD"));
            String pin = trim(call.get("PIN"));
            if (!password.isEmpty() && password.length() < 5) {
                return call.fail("Password needs at least 5 characters.");
            }
            if (!pin.isEmpty()) {
                String pinError = checkPin(call, pin);
                if (pinError != null) {
                    return call.fail(pinError);
                }
            }
            JSONArray services = permissions(call);
            if (services == null) {
                return call.fail("Please select permissions this account has.");
            }
            synchronized (call.store) {
                if (!password.isEmpty()) {
                    rs.put("password", password).put("pass_changed", call.store.now());
                }
                if (!pin.isEmpty()) {
                    rs.put("pin", pin).put("pin_changed", call.store.now());
                }
                rs.put("fullname", text(call, "FULLNAME")).put("mobile", text(call, "MOBILE"))
                        .put("email", text(call, "EMAIL")).put("note", text(call, "NOTE"))
                        .put("status", "1".equals(trim(call.get("STATUS"))) ? 1 : 0).put("services", services);
            }
            return call.ok().put("error", "Reseller " + rs.getString("user") + " updated.");
        });

        s.on("/rsTariff", call -> {
            JSONObject rs = reseller(call);
            if (rs == null) {
                return call.fail("Reseller not found.");
            }
            // a tariff's id is its rate's place in the reseller's rates
            JSONArray tariffs = new JSONArray();
            JSONArray rates = call.store.rates(rs);
            for (int i = 0; i < rates.length(); i++) {
                JSONObject rate = rates.getJSONObject(i);
                int id = rate.getInt("service");
                if (!has(rs.getJSONArray("services"), id)) {
                    continue;
                }
                JSONObject service = service(call, id);
                tariffs.put(new JSONObject().put("id", String.valueOf(i)).put("service_id", id).put("type", rate.getInt("type"))
                        .put("enable", rate.optInt("enable", 1))
                        .put("title", service == null ? String.valueOf(id) : service.getString("name"))
                        .put("prefix", rate.getString("prefix")).put("rate", String.valueOf(rate.getDouble("rate")))
                        .put("commision", String.valueOf(rate.getDouble("commission")))
                        .put("charge", String.valueOf(rate.getDouble("charge"))));
            }
            if (tariffs.length() == 0) {
                return call.fail("You Have No Rate.");
            }
            return call.ok().put("tariffs", tariffs);
        });

        s.on("/rsRateUpd", call -> {
            JSONObject rs = reseller(call);
            if (rs == null) {
                return call.fail("Reseller not found.");
            }
            JSONObject tariff = call.store.rates(rs).optJSONObject((int) number(call.get("TRRATEID")));
            if (tariff == null || !has(rs.getJSONArray("services"), tariff.getInt("service"))) {
                return call.fail("This reseller has no such service.");
            }
            double rate = number(call.get("TRRATE"));
            double commission = number(call.get("TRRATECOMMITION"));
            double charge = number(call.get("TRRATECHARGE"));
            if (!(rate >= 0) || !(commission >= 0) || !(charge >= 0)) {
                return call.fail("Enter valid numbers for rate, commission and charge.");
            }
            synchronized (call.store) {
                tariff.put("rate", rate).put("commission", commission).put("charge", charge)
                        .put("enable", "1".equals(trim(call.get("TRRATEENABLE"))) ? 1 : 0);
            }
            return call.ok().put("error", "Rate updated.");
        });

        // Copies the signed-in account's rates onto KEY_RSNAME, one of its resellers, for the services
        // that reseller has. When KEY_RSNAME is the account itself (the own rates screen), the rates come
        // from its parent.
        s.on("/rateSync", call -> {
            String name = trim(call.get("KEY_RSNAME"));
            JSONObject source;
            JSONObject target;
            if (name.equals(call.account.getString("user"))) {
                target = call.account;
                source = call.store.account(call.account.optString("parent"));
                if (source == null) {
                    return call.ok().put("error", "Your rates are your own; nothing to sync.");
                }
            } else {
                source = call.account;
                target = null;
                for (JSONObject child : call.store.children(call.account.getString("user"))) {
                    if (child.getString("user").equals(name)) {
                        target = child;
                    }
                }
                if (target == null) {
                    return call.fail("Reseller not found.");
                }
            }
            int copied;
            synchronized (call.store) {
                // the target keeps its own rates of the services that the source has none of
                JSONArray from = call.store.rates(source);
                JSONArray kept = new JSONArray();
                JSONArray own = call.store.rates(target);
                for (int i = 0; i < own.length(); i++) {
                    boolean sourceHas = false;
                    for (int j = 0; j < from.length(); j++) {
                        sourceHas |= from.getJSONObject(j).getInt("service") == own.getJSONObject(i).getInt("service");
                    }
                    if (!sourceHas) {
                        kept.put(own.getJSONObject(i));
                    }
                }
                int ownKept = kept.length();
                target.put("rates", copy(from, target.getJSONArray("services"), kept));
                copied = kept.length() - ownKept;
            }
            return call.ok().put("error", copied + " rates synced from " + source.getString("user") + ".");
        });
    }

    /** The reseller named by RSUSERNAME (and RSID when sent) among the signed-in account's own. */
    static JSONObject reseller(Call call) throws Exception {
        String name = trim(call.get("RSUSERNAME"));
        String id = trim(call.get("RSID"));
        for (JSONObject rs : call.store.children(call.account.getString("user"))) {
            if (rs.getString("user").equals(name) && (id.isEmpty() || id.equals(String.valueOf(rs.opt("id"))))) {
                return rs;
            }
        }
        return null;
    }

    /** The rows of a list before `end` (the app's KEY_LIMIT / OFFSET), at most one page of them. */
    static List<JSONObject> page(List<JSONObject> all, String end) {
        int stop = Math.max(PAGE, (int) number(end));
        int first = stop - PAGE;
        int last = Math.min(all.size(), stop);
        return first >= last ? new ArrayList<JSONObject>() : all.subList(first, last);
    }

    /** PER: the sum of the ticked service ids, each a bit; null unless all are the account's own. */
    static JSONArray permissions(Call call) throws Exception {
        long per = (long) number(call.get("PER"));
        if (!(per > 0)) {
            return null;
        }
        JSONArray services = new JSONArray();
        JSONArray own = call.account.getJSONArray("services");
        long allowed = 0;
        for (int i = 0; i < own.length(); i++) {
            allowed |= own.getLong(i);
            if ((per & own.getLong(i)) != 0) {
                services.put(own.getInt(i));
            }
        }
        return (per & ~allowed) != 0 ? null : services;
    }

    static String checkPin(Call call, String pin) {
        int length = pinLength(call);
        if (!pin.matches("[0-9]+") || pin.length() < length) {
            return "PIN needs at least " + length + " digits.";
        }
        return null;
    }

    static int pinLength(Call call) {
        return call.store.data.optInt("pin_len", 4);
    }

    static JSONObject service(Call call, int id) throws Exception {
        JSONArray all = call.store.list("services");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static boolean has(JSONArray services, int id) {
        for (int i = 0; services != null && i < services.length(); i++) {
            if (services.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    /** Adds to `to` a copy of each of the rates whose service is among the services, and returns `to`. */
    static JSONArray copy(JSONArray rates, JSONArray services, JSONArray to) throws Exception {
        for (int i = 0; i < rates.length(); i++) {
            if (has(services, rates.getJSONObject(i).getInt("service"))) {
                to.put(new JSONObject(rates.getJSONObject(i).toString()));
            }
        }
        return to;
    }

    static String lastLogin(Call call, String user) throws Exception {
        JSONArray logins = call.store.list("logins");
        for (int i = logins.length() - 1; i >= 0; i--) {
            if (logins.getJSONObject(i).optString("user").equals(user)) {
                return call.store.date(logins.getJSONObject(i).getLong("time"));
            }
        }
        return "Never";
    }

    static String expiry(Call call, long changed) {
        return changed > 0 ? call.store.date(changed + 90L * 24 * 60 * 60 * 1000) : "Not changed yet";
    }

    static String text(Call call, String key) {
        return call.get(key) == null ? "" : call.get(key);
    }

    static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    static double number(String value) {
        try {
            return Double.parseDouble(trim(value));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
