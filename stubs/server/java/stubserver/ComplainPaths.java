// Part of the stand-in server (stubs/server): complaints (list, new, view, reply) and the access log.
// A complaint in list("complaints"): {id, user, subject, status, time (ms), messages: [{sender, time (ms), msg,
// position}]}; its first message is the complaint's text ("left"), the replies follow ("right").
// Status: 1 Open, 2 Answered, 3 In Progress, 4 On Hold, 5 Close.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ComplainPaths {
    static final int PAGE = 20;
    static final int CLOSED = 5;

    static void register(StubServer s) {
        // OFFSET is the end of the page asked for: 20 for the first, 40 for the second, ...
        s.on("/complainList", call -> {
            int end;
            try {
                end = Integer.parseInt(String.valueOf(call.get("OFFSET")).trim());
            } catch (NumberFormatException e) {
                return call.fail("Bad offset.");
            }
            List<JSONObject> own = own(call);
            JSONArray page = new JSONArray();
            for (int i = Math.max(0, end - PAGE); i < Math.min(end, own.size()); i++) {
                JSONObject complain = own.get(i);
                JSONObject first = complain.getJSONArray("messages").getJSONObject(0);
                page.put(new JSONObject().put("id", String.valueOf(complain.getLong("id")))
                        .put("title", complain.getString("subject")).put("message", first.getString("msg"))
                        .put("showDate", call.store.date(complain.getLong("time")))
                        .put("sender", first.getString("sender")).put("status", complain.getInt("status")));
            }
            JSONObject answer = call.ok().put("data", page.length() > 0 ? 1 : 0);
            return page.length() > 0 ? answer.put("complain", page) : answer;
        });
        s.on("/complainNew", call -> {
            String subject = trim(call.get("SUBJECT"));
            String text = trim(call.get("MESSAGE"));
            if (subject.isEmpty() || text.isEmpty()) {
                return refuse(call, "Write a subject and your complain.");
            }
            long now = call.store.now();
            JSONObject complain = new JSONObject().put("id", call.store.nextId())
                    .put("user", call.account.getString("user")).put("subject", subject).put("status", 1)
                    .put("time", now).put("messages", new JSONArray().put(message(call, text, now, "left")));
            call.store.list("complaints").put(complain);
            return call.ok().put("id", String.valueOf(complain.getLong("id")))
                    .put("message", "Your complain has been submitted.");
        });
        s.on("/complainView", call -> {
            JSONObject complain = find(call);
            if (complain == null) {
                return call.fail("Complain not found.");
            }
            JSONArray data = new JSONArray();
            JSONArray messages = complain.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                data.put(new JSONObject().put("sender", message.getString("sender"))
                        .put("time", call.store.date(message.getLong("time"))).put("msg", message.getString("msg"))
                        .put("position", message.getString("position")));
            }
            return call.ok().put("complain", new JSONObject().put("id", String.valueOf(complain.getLong("id")))
                    .put("title", complain.getString("subject")).put("status", complain.getInt("status"))
                    .put("data", data));
        });
        s.on("/complainReplay", call -> {
            JSONObject complain = find(call);
            String text = trim(call.get("MESSAGE"));
            if (complain == null) {
                return call.fail("Complain not found.");
            }
            if (complain.getInt("status") == CLOSED) {
                return call.fail("This complain is closed.");
            }
            if (text.isEmpty()) {
                return call.fail("Write your reply.");
            }
            complain.getJSONArray("messages").put(message(call, text, call.store.now(), "right"));
            return call.ok().put("message", "Reply sent.");
        });
        // The account's sign-ins as LoginPaths records them in list("logins"), newest first.
        s.on("/accessLogs", call -> {
            JSONArray logins = call.store.list("logins");
            JSONArray access = new JSONArray();
            for (int i = logins.length() - 1; i >= 0; i--) {
                JSONObject login = logins.getJSONObject(i);
                if (login.getString("user").equals(call.account.getString("user"))) {
                    access.put(new JSONObject().put("date", call.store.date(login.getLong("time")))
                            .put("ip", login.getString("ip")).put("event", "Login")
                            .put("log", "Signed in on device " + login.getString("device")));
                }
            }
            if (access.length() == 0) {
                return call.fail("No Access Logs");
            }
            return call.ok().put("access", access);
        });
    }

    /** The account's complaints, newest first. */
    private static List<JSONObject> own(Call call) throws Exception {
        JSONArray all = call.store.list("complaints");
        List<JSONObject> own = new ArrayList<>();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString("user").equals(call.account.getString("user"))) {
                own.add(all.getJSONObject(i));
            }
        }
        return own;
    }

    /** The account's complaint named by COMPLAINID, or null. */
    private static JSONObject find(Call call) throws Exception {
        String id = trim(call.get("COMPLAINID"));
        for (JSONObject complain : own(call)) {
            if (String.valueOf(complain.getLong("id")).equals(id)) {
                return complain;
            }
        }
        return null;
    }

    private static JSONObject message(Call call, String text, long time, String position) throws Exception {
        String sender = call.account.optString("fullname", call.account.getString("user"));
        return new JSONObject().put("sender", sender).put("time", time).put("msg", text).put("position", position);
    }

    /** ComplainSubmitResponseListener shows "message" on a refusal, the other listeners "error". */
    private static JSONObject refuse(Call call, String text) throws Exception {
        return call.fail(text).put("message", text);
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
