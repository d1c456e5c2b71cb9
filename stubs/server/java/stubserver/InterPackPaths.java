// Part of the stand-in server (stubs/server): international top-up (countries, their operators, the amounts of an
// operator with their local value and price, the submit) and packages (operators with packs, the packs of one).
// The pack submit itself goes to /request (RequestPaths), like any other top-up of service 8.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class InterPackPaths {
    static final int SERVICE = 8;

    static void register(StubServer s) {
        s.on("/intCountryList", call -> {
            if (!allowed(call.account, SERVICE)) {
                return call.fail("Service not allowed.");
            }
            JSONArray countries = call.store.list("countries");
            JSONArray list = new JSONArray();
            for (int i = 0; i < countries.length(); i++) {
                JSONObject c = countries.getJSONObject(i);
                list.put(new JSONObject().put("id", String.valueOf(c.getInt("id"))).put("name", c.getString("name")));
            }
            return list.length() == 0 ? call.fail("No Country") : call.ok().put("country", list);
        });
        s.on("/intOptList", call -> {
            JSONObject country = find(call.store.list("countries"), call.get("KEY_COUNTRY"));
            if (!allowed(call.account, SERVICE) || country == null) {
                return call.fail("No Operator");
            }
            JSONArray operators = country.getJSONArray("operators");
            JSONArray list = new JSONArray();
            for (int i = 0; i < operators.length(); i++) {
                JSONObject o = operators.getJSONObject(i);
                list.put(new JSONObject().put("cid", String.valueOf(country.getInt("id")))
                        .put("id", String.valueOf(o.getInt("id"))).put("name", o.getString("name")));
            }
            return list.length() == 0 ? call.fail("No Operator") : call.ok().put("oparator", list);
        });
        s.on("/intAmountList", call -> {
            JSONObject country = find(call.store.list("countries"), call.get("KEY_COUNTRY"));
            JSONObject operator = country == null ? null : find(country.getJSONArray("operators"), call.get("KEY_OPARATOR"));
            if (!allowed(call.account, SERVICE) || operator == null) {
                return call.fail("No Amount");
            }
            JSONArray amounts = operator.getJSONArray("amounts");
            JSONArray list = new JSONArray();
            for (int i = 0; i < amounts.length(); i++) {
                JSONObject a = amounts.getJSONObject(i);
                list.put(new JSONObject().put("id", String.valueOf(a.getInt("id")))
                        .put("amount", plain(a.getDouble("local"))).put("currency", country.getString("currency"))
                        .put("price", call.store.money(a.getDouble("cost"))));
            }
            return list.length() == 0 ? call.fail("No Amount") : call.ok().put("amount", list);
        });
        s.on("/intRequest", call -> {
            JSONObject account = call.account;
            int service = parseInt(call.get("KEY_SERVICE"));
            if (!allowed(account, service)) {
                return call.fail("Service not allowed.");
            }
            if (!call.store.pinOk(account, call.get("KEY_PIN"))) {
                return call.fail("Wrong PIN.");
            }
            String number = call.get("KEY_NUMBER") == null ? "" : call.get("KEY_NUMBER").replaceAll("[-+/\\s]", "");
            if (!number.matches("[0-9]{9,}")) {
                return call.fail("Invalid number.");
            }
            JSONObject country = find(call.store.list("countries"), call.get("KEY_COUNTRY"));
            JSONObject operator = country == null ? null : find(country.getJSONArray("operators"), call.get("KEY_OPERATOR"));
            JSONObject amount = operator == null ? null : amount(operator.getJSONArray("amounts"), call.get("KEY_AMOUNT"));
            if (amount == null) {
                return call.fail("Amount not available.");
            }
            double cost = amount.getDouble("cost");
            synchronized (call.store) {
                if (call.store.balance(account) < cost) {
                    return call.fail("Insufficient balance.");
                }
                RequestPaths.record(call, service, number, amount.getDouble("local"), cost, new JSONObject()
                        .put("type", RequestPaths.typeName(service, call.get("KEY_TYPE"))).put("country", country.getString("name"))
                        .put("operator", operator.getString("name")).put("currency", country.getString("currency")));
            }
            String balance = call.store.money(call.store.balance(account));
            return call.ok().put("balance", balance).put("error", "Request sent: " + plain(amount.getDouble("local")) + " "
                    + country.getString("currency") + " to " + number + ", cost " + call.store.money(cost)
                    + ". Balance " + balance + ".");
        });
        s.on("/pkgOptList", call -> {
            if (!allowed(call.account, SERVICE)) {
                return call.fail("No Operator");
            }
            JSONArray operators = call.store.list("operators");
            JSONArray packs = call.store.list("packs");
            JSONArray list = new JSONArray();
            for (int i = 0; i < operators.length(); i++) {
                JSONObject o = operators.getJSONObject(i);
                for (int j = 0; j < packs.length(); j++) {
                    if (packs.getJSONObject(j).getInt("operator") == o.getInt("id")) {
                        list.put(new JSONObject().put("id", String.valueOf(o.getInt("id"))).put("name", o.getString("name")));
                        break;
                    }
                }
            }
            return list.length() == 0 ? call.fail("No Operator") : call.ok().put("oparator", list);
        });
        s.on("/pkgAmountList", call -> {
            int operator = parseInt(call.get("KEY_OPARATOR"));
            JSONArray packs = call.store.list("packs");
            JSONArray list = new JSONArray();
            for (int i = 0; allowed(call.account, SERVICE) && i < packs.length(); i++) {
                JSONObject p = packs.getJSONObject(i);
                if (p.getInt("operator") == operator) {
                    list.put(new JSONObject().put("id", String.valueOf(p.getInt("id")))
                            .put("amount", plain(p.getDouble("amount"))).put("description", p.getString("name")));
                }
            }
            return list.length() == 0 ? call.fail("No Amount") : call.ok().put("amount", list);
        });
    }

    static boolean allowed(JSONObject account, int service) {
        return ResellerPaths.has(account.optJSONArray("services"), service);
    }

    static JSONObject find(JSONArray items, String id) throws Exception {
        for (int i = 0; id != null && i < items.length(); i++) {
            if (String.valueOf(items.getJSONObject(i).getInt("id")).equals(id.trim())) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject amount(JSONArray amounts, String value) throws Exception {
        for (int i = 0; value != null && i < amounts.length(); i++) {
            if (plain(amounts.getJSONObject(i).getDouble("local")).equals(value.trim())) {
                return amounts.getJSONObject(i);
            }
        }
        return null;
    }

    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
