// Part of the stand-in server (stubs/server): the report paths (periods, total, resellers).
// Reports: per-service counts ("amount") and sums ("cost") of an account's requests over a period,
// beside the payments it received ("transfer": type 1 to it), the payments it gave back ("return": type 2
// from it) over that period, and its balance now.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ReportPaths {
    static final int FAILED = 2;
    static final int CANCELED = 3;

    static void register(StubServer s) {
        s.on("/last30day", call -> report(call, call.account, call.store.now() - 30L * 24 * 60 * 60 * 1000, Long.MAX_VALUE));
        s.on("/thisMonth", call -> report(call, call.account, monthStart(call.store.now(), 0), Long.MAX_VALUE));
        s.on("/lastMonth", call -> report(call, call.account, monthStart(call.store.now(), -1),
                monthStart(call.store.now(), 0)));
        s.on("/last3Month", call -> report(call, call.account, monthsBack(call.store.now(), 3), Long.MAX_VALUE));
        s.on("/totalReport", call -> {
            String name = call.get("RS_USERNAME");
            String self = call.account.getString("user");
            if (name == null || name.isEmpty() || name.equals(self)) {
                return report(call, call.account, Long.MIN_VALUE, Long.MAX_VALUE);
            }
            for (JSONObject child : call.store.children(self)) {
                if (child.getString("user").equals(name)) {
                    return report(call, child, Long.MIN_VALUE, Long.MAX_VALUE);
                }
            }
            return call.fail("No such reseller.");
        });
        s.on("/rsListReport", call -> {
            if (call.account.optInt("level") <= 1) {
                return call.fail("No Reseller.");
            }
            List<JSONObject> children = call.store.children(call.account.getString("user"));
            if (children.isEmpty()) {
                return call.fail("No Reseller.");
            }
            JSONArray list = new JSONArray();
            for (JSONObject child : children) {
                list.put(new JSONObject().put("id", String.valueOf(child.opt("id"))).put("username", child.getString("user")));
            }
            return call.ok().put("list", list);
        });
    }

    /** The first moment of the month `offset` months from the one holding `now` (local time). */
    static long monthStart(long now, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, offset);
        return c.getTimeInMillis();
    }

    static long monthsBack(long now, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.add(Calendar.MONTH, -months);
        return c.getTimeInMillis();
    }

    /** The report of `who` over [from, to): requests that did not fail or get canceled, by service. */
    static JSONObject report(Call call, JSONObject who, long from, long to) throws JSONException {
        String user = who.getString("user");
        Map<Integer, long[]> byService = new TreeMap<>();
        Map<Integer, Double> costs = new TreeMap<>();
        JSONArray records = call.store.list("records");
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            long time = r.optLong("time");
            int status = r.optInt("status", 4);
            if (!user.equals(r.optString("user")) || time < from || time >= to || status == FAILED || status == CANCELED) {
                continue;
            }
            int service = r.getInt("service_id");
            double cost = r.has("cost") ? r.optDouble("cost", 0) : r.optDouble("amount", 0);
            byService.computeIfAbsent(service, k -> new long[1])[0]++;
            costs.put(service, costs.getOrDefault(service, 0.0) + cost);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<Integer, long[]> e : byService.entrySet()) {
            rows.put(new JSONObject().put("service_id", e.getKey()).put("amount", e.getValue()[0])
                    .put("cost", Math.round(costs.get(e.getKey()))));
        }
        double transfer = 0;
        double taken = 0;
        JSONArray payments = call.store.list("payments");
        for (int i = 0; i < payments.length(); i++) {
            JSONObject p = payments.getJSONObject(i);
            long time = p.optLong("time");
            if (time < from || time >= to) {
                continue;
            }
            if (p.optInt("type") == 1 && user.equals(p.optString("to"))) {
                transfer += p.optDouble("amount", 0);
            } else if (p.optInt("type") == 2 && user.equals(p.optString("from"))) {
                taken += p.optDouble("amount", 0);
            }
        }
        return call.ok().put("report", rows).put("transfer", Math.round(transfer)).put("return", Math.round(taken))
                .put("balance", Math.round(call.store.balance(who)));
    }
}
