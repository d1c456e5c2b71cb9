// Part of the stand-in server (stubs/server): the dashboard's paths (/deshboard, /rsLock, /logout).
package stubserver;

import org.json.JSONObject;

final class DashboardPaths {
    /** A PIN or password stays valid this many days after its last change. */
    static final int VALID_DAYS = 90;
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    static void register(StubServer s) {
        // The dashboard: balance, profile, notice and the days left before the PIN and password expire.
        s.on("/deshboard", call -> {
            JSONObject account = call.account;
            String error = checkCaller(call);
            if (error != null) {
                return call.fail(error);
            }
            return call.ok()
                    .put("balance", call.store.money(call.store.balance(account)))
                    .put("fullname", account.optString("fullname"))
                    .put("email", account.optString("email"))
                    .put("mobile", account.optString("mobile"))
                    .put("notice", call.store.data.optString("notice"))
                    .put("pinDate", daysLeft(call.store, account.optLong("pin_changed")))
                    .put("passDate", daysLeft(call.store, account.optLong("pass_changed")));
        });

        // Locks the account to its device (LOCK 1) or unlocks it (LOCK 0), after the PIN.
        s.on("/rsLock", call -> {
            JSONObject account = call.account;
            String error = checkCaller(call);
            if (error != null) {
                return call.fail(error);
            }
            String lock = call.get("LOCK");
            if (!"0".equals(lock) && !"1".equals(lock)) {
                return call.fail("Invalid lock value.");
            }
            if (!call.store.pinOk(account, call.get("KEY_USERPIN"))) {
                return call.fail("Wrong PIN.");
            }
            int value = Integer.parseInt(lock);
            account.put("lock", value);
            return call.ok().put("lock", value);
        });

        // Ends the user key: every later call with it answers "time out".
        s.on("/logout", call -> {
            String error = checkCaller(call);
            if (error != null) {
                return call.fail(error);
            }
            call.store.closeSession(call.get("KEY_USERKEY"));
            return call.ok().put("message", "Logged out.");
        });
    }

    /** The user name, when sent, must be the signed-in one; a locked account answers only its own device. */
    private static String checkCaller(Call call) throws Exception {
        JSONObject account = call.account;
        String user = call.get("KEY_USERNAME");
        if (user != null && !user.equals(account.getString("user"))) {
            return "Wrong user.";
        }
        if (account.optInt("lock") == 1 && !account.optString("device").equals(call.get("KEY_DEVICE"))) {
            return "This account is locked to another device.";
        }
        return null;
    }

    /** Whole days, rounded up, until VALID_DAYS after the last change; 0 once expired. Never changed counts as fresh. */
    static int daysLeft(Store store, long changedMs) {
        if (changedMs <= 0) {
            return VALID_DAYS;
        }
        long remaining = changedMs + VALID_DAYS * DAY_MS - store.now();
        if (remaining <= 0) {
            return 0;
        }
        return (int) ((remaining + DAY_MS - 1) / DAY_MS);
    }
}
