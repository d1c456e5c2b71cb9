// Part of the stand-in server (stubs/server): profile, PIN, password and bill title paths.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProfilePaths {
    /** The app's own rule for a new password (PasswordActivity.validateNewPass). */
    static final String PASSWORD_RULE = "^[A-Za-z\\d][A-Za-z\\d!@#$%^&*()_+]{5,19}$";

    static void register(StubServer s) {
        s.on("/profile", call -> profile(call, call.ok()));

        s.on("/profileUpdate", call -> {
            JSONObject account = call.account;
            if (!account.getString("password").equals(call.get("KEY_PASS"))) {
                return call.fail("Wrong password.");
            }
            String email = value(call.get("KEY_USEREMAIL"));
            if (!email.isEmpty() && !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
                return call.fail("Invalid email address.");
            }
            account.put("fullname", value(call.get("KEY_USERFULLNAME")));
            account.put("mobile", value(call.get("KEY_USERMOBILE")));
            account.put("email", email);
            return profile(call, call.ok().put("message", "Profile updated successfully."));
        });

        s.on("/pinChange", call -> {
            JSONObject account = call.account;
            String newPin = value(call.get("KEY_NEWPIN"));
            int minLength = ResellerPaths.pinLength(call);
            if (!call.store.pinOk(account, call.get("KEY_PIN"))) {
                return call.fail("Wrong current PIN.");
            }
            if (!newPin.equals(call.get("KEY_CONPIN"))) {
                return call.fail("New PIN and confirm PIN do not match.");
            }
            if (!newPin.matches("\\d+") || newPin.length() < minLength) {
                return call.fail("PIN must be at least " + minLength + " digits.");
            }
            if (newPin.equals(account.getString("pin"))) {
                return call.fail("New PIN must differ from the current PIN.");
            }
            account.put("pin", newPin).put("pin_changed", call.store.now());
            return call.ok().put("message", "PIN changed successfully.");
        });

        s.on("/passChange", call -> {
            JSONObject account = call.account;
            String newPass = value(call.get("KEY_NEWPASS"));
            if (!account.getString("password").equals(call.get("KEY_PASS"))) {
                return call.fail("Wrong old password.");
            }
            if (!newPass.equals(call.get("KEY_CONPASS"))) {
                return call.fail("New password and confirm password do not match.");
            }
            if (!newPass.matches(PASSWORD_RULE)) {
                return call.fail("Invalid Password.");
            }
            if (newPass.equals(account.getString("password"))) {
                return call.fail("New password must differ from the old password.");
            }
            account.put("password", newPass).put("pass_changed", call.store.now());
            return call.ok().put("message", "Password changed successfully.");
        });

        s.on("/billTitel", call -> {
            JSONArray billPay = new JSONArray();
            JSONArray billers = call.store.list("billers");
            for (int i = 0; i < billers.length(); i++) {
                JSONObject biller = billers.getJSONObject(i);
                billPay.put(new JSONObject().put("id", biller.getInt("id")).put("title", biller.getString("name")));
            }
            return call.ok().put("billPay", billPay);
        });
    }

    private static JSONObject profile(Call call, JSONObject answer) throws Exception {
        JSONObject account = call.account;
        return answer.put("user", account.getString("user")).put("fullname", account.optString("fullname"))
                .put("mobile", account.optString("mobile")).put("email", account.optString("email"));
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }
}
