// Part of the stand-in server (stubs/server): the history paths (requests, payments, receipts).
// Histories: pages of 20 of the signed-in account's own requests (/history, by service) and payments
// (/paymentHistory made, /receiveHistory received, by type), newest first. The page asked for is the one
// ending at KEY_LIMIT / OFFSET (20, 40, ...); past the last row the answer is data 0.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HistoryPaths {
    static final int PAGE = 20;
    static final int SMS = 1;
    static final int CARD = 2;
    static final int BILL = 4;
    /** Payment type codes as /addPayment stores them, and the words the app's rows colour by. */
    static final String[] PAYMENT_TYPES = {"", "transfer", "return", "Canceled"};

    static void register(StubServer s) {
        s.on("/history", HistoryPaths::requests);
        s.on("/paymentHistory", call -> payments(call, "parent"));
        s.on("/receiveHistory", call -> payments(call, "child"));
    }

    static JSONObject requests(Call call) throws JSONException {
        int end = pageEnd(call.get("KEY_LIMIT"));
        String service = call.get("KEY_SERVICE");
        int serviceId;
        try {
            serviceId = service == null ? 0 : Integer.parseInt(service.trim());
        } catch (NumberFormatException e) {
            return call.fail("Invalid service.");
        }
        if (end < PAGE) {
            return call.fail("Invalid page.");
        }
        String user = call.account.getString("user");
        List<JSONObject> mine = new ArrayList<>();
        JSONArray records = call.store.list("records");
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            int id = r.optInt("service_id");
            boolean wanted = serviceId == 0 ? id != SMS && id != CARD && id != BILL : id == serviceId;
            if (user.equals(r.optString("user")) && wanted) {
                mine.add(r);
            }
        }
        JSONArray history = new JSONArray();
        for (JSONObject r : page(mine, end)) {
            history.put(serviceId == SMS ? smsRow(call, r) : serviceId == CARD ? cardRow(call, r)
                    : serviceId == BILL ? billRow(call, r) : flexiRow(call, r));
        }
        return answer(call, history);
    }

    /**
     * The payments where the account stands on `side`: "parent" for those it made to or took back from its
     * resellers, "child" for those its parent made to or took back from it. A payment runs from the parent
     * to the child; a return (type 2) the other way. Both screens read the other party as bal_to_name.
     */
    static JSONObject payments(Call call, String side) throws JSONException {
        int end = pageEnd(call.get("OFFSET"));
        if (end < PAGE) {
            return call.fail("Invalid page.");
        }
        String type = call.get("P_TYPE");
        if (type == null || type.equals("null")) {
            type = "0";
        }
        if (!type.matches("[0-3]")) {
            return call.fail("Invalid payment type.");
        }
        String user = call.account.getString("user");
        List<JSONObject> mine = new ArrayList<>();
        JSONArray payments = call.store.list("payments");
        for (int i = 0; i < payments.length(); i++) {
            JSONObject p = payments.getJSONObject(i);
            if (user.equals(party(p, side)) && (type.equals("0") || type.equals(p.optString("type")))) {
                mine.add(p);
            }
        }
        JSONArray history = new JSONArray();
        for (JSONObject p : page(mine, end)) {
            int code = p.optInt("type");
            history.put(new JSONObject()
                    .put("bal_to_name", party(p, side.equals("parent") ? "child" : "parent"))
                    .put("amount", call.store.money(p.optDouble("amount", 0)))
                    .put("actual", call.store.money(p.optDouble("balance", 0)))
                    .put("time", call.store.date(p.optLong("time")))
                    .put("note", p.optString("note"))
                    .put("type", code > 0 && code < PAYMENT_TYPES.length ? PAYMENT_TYPES[code] : p.optString("type")));
        }
        return answer(call, history);
    }

    /** The user on the parent or child side of a payment. */
    static String party(JSONObject p, String side) {
        boolean returned = p.optInt("type") == 2;
        return p.optString(side.equals("parent") == returned ? "to" : "from");
    }

    /** KEY_LIMIT / OFFSET as a number: the end of the page asked for; -1 when it is no number. */
    static int pageEnd(String value) {
        try {
            return value == null ? PAGE : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Rows [end - 20, end) of the list ordered newest first (by time, then id). */
    static List<JSONObject> page(List<JSONObject> rows, int end) {
        rows.sort((a, b) -> a.optLong("time") != b.optLong("time") ? Long.compare(b.optLong("time"), a.optLong("time"))
                : Long.compare(b.optLong("id"), a.optLong("id")));
        int from = Math.min(end - PAGE, rows.size());
        return rows.subList(from, Math.min(end, rows.size()));
    }

    static JSONObject answer(Call call, JSONArray history) throws JSONException {
        return history.length() == 0 ? call.ok().put("data", 0) : call.ok().put("data", 1).put("history", history);
    }

    static String cost(Call call, JSONObject r) {
        return call.store.money(r.has("cost") ? r.optDouble("cost", 0) : r.optDouble("amount", 0));
    }

    static String balance(Call call, JSONObject r) {
        return r.has("bal") ? call.store.money(r.optDouble("bal", 0)) : "";
    }

    /** A time field as text: stored either as ms or already as a date; the request's time when absent. */
    static String date(Call call, JSONObject r, String key) {
        Object value = r.opt(key);
        return value instanceof Number ? call.store.date(((Number) value).longValue())
                : value == null ? call.store.date(r.optLong("time")) : value.toString();
    }

    static JSONObject base(Call call, JSONObject r) throws JSONException {
        long time = r.optLong("time");
        return new JSONObject()
                .put("amount", call.store.money(r.optDouble("amount", 0)))
                .put("cost", cost(call, r))
                .put("bal", balance(call, r))
                .put("time", call.store.date(time))
                .put("ip", r.optString("ip"));
    }

    static JSONObject flexiRow(Call call, JSONObject r) throws JSONException {
        return base(call, r)
                .put("id", r.optLong("id"))
                .put("receiver", r.optString("number"))
                .put("type", r.optString("type"))
                .put("transactionid", r.optString("transactionid", String.valueOf(r.optLong("id"))))
                .put("last_update", date(call, r, "last_update"))
                .put("service_id", r.optInt("service_id"))
                .put("status", r.optInt("status", 4));
    }

    static JSONObject smsRow(Call call, JSONObject r) throws JSONException {
        return base(call, r)
                .put("receiver", r.optString("number"))
                .put("sender", r.optString("sender"))
                .put("sms", r.optString("sms"))
                .put("status", r.optInt("status", 4));
    }

    static JSONObject cardRow(Call call, JSONObject r) throws JSONException {
        return base(call, r)
                .put("title", r.optString("title"))
                .put("serial", r.optString("serial"))
                .put("pin", r.optString("pin"))
                .put("type", r.optString("type"))
                .put("exp_date", r.optString("exp_date"))
                .put("date_update", date(call, r, "date_update"));
    }

    static JSONObject billRow(Call call, JSONObject r) throws JSONException {
        return base(call, r)
                .put("receiver", r.optString("number"))
                .put("title", r.optString("title"))
                .put("ac_title", r.optString("ac_title"))
                .put("ac_area", r.optString("ac_area"))
                .put("ref_id", r.optString("ref_id", String.valueOf(r.optLong("id"))))
                .put("ref_number", r.optString("ref_number"))
                .put("last_update", date(call, r, "last_update"))
                .put("status", r.optInt("status", 4));
    }
}
