// Part of the stand-in server (stubs/server): flexiload, SMS, prepaid card and bill pay requests.
// Sending requests: flexiload and mobile banking, SMS, prepaid cards and bill pay.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

final class RequestPaths {
    static final int SMS = 1;
    static final int CARD = 2;
    static final int BILL = 4;
    static final int SMS_PART = 160;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.on("/cardOperatorList", RequestPaths::cardOperators);
        s.on("/cardAmountList", RequestPaths::cardAmounts);
        s.on("/billerList", RequestPaths::billers);
        s.on("/sendmessege", call -> {
            synchronized (call.store) {
                return sendSms(call);
            }
        });
        s.on("/request", call -> {
            synchronized (call.store) {
                return request(call);
            }
        });
    }

    /** Operators that have cards on sale: opList [{id, title}]. */
    static JSONObject cardOperators(Call call) throws JSONException {
        if (!serviceOpen(call, CARD)) {
            return call.fail("Prepaid Card is not enabled for you.");
        }
        JSONArray cards = call.store.list("cards");
        JSONArray operators = call.store.list("operators");
        JSONArray list = new JSONArray();
        for (int i = 0; i < operators.length(); i++) {
            JSONObject op = operators.getJSONObject(i);
            for (int j = 0; j < cards.length(); j++) {
                if (cards.getJSONObject(j).optInt("operator") == op.getInt("id")) {
                    list.put(new JSONObject().put("id", op.get("id")).put("title", op.getString("name")));
                    break;
                }
            }
        }
        return call.ok().put("opList", list);
    }

    /** Card amounts of KEY_OPERATOR: amount [{id, amount}]. */
    static JSONObject cardAmounts(Call call) throws JSONException {
        if (!serviceOpen(call, CARD)) {
            return call.fail("Prepaid Card is not enabled for you.");
        }
        String operator = call.get("KEY_OPERATOR");
        JSONArray cards = call.store.list("cards");
        JSONArray list = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.optString("operator").equals(operator)) {
                list.put(new JSONObject().put("id", card.get("id")).put("amount", card.get("amount")));
            }
        }
        if (list.length() == 0) {
            return call.fail("No card for this operator.");
        }
        return call.ok().put("amount", list);
    }

    /** billers [{id, title}]. */
    static JSONObject billers(Call call) throws JSONException {
        if (!serviceOpen(call, BILL)) {
            return call.fail("Bill Pay is not enabled for you.");
        }
        JSONArray billers = call.store.list("billers");
        JSONArray list = new JSONArray();
        for (int i = 0; i < billers.length(); i++) {
            JSONObject b = billers.getJSONObject(i);
            list.put(new JSONObject().put("id", b.get("id")).put("title", b.getString("name")));
        }
        return call.ok().put("billers", list);
    }

    /** KEY_NUMBER, KEY_SENDER, KEY_SMS: costs the account's SMS rate for each 160 characters. */
    static JSONObject sendSms(Call call) throws JSONException {
        if (!serviceOpen(call, SMS)) {
            return call.fail("SMS is not enabled for you.");
        }
        String number = call.get("KEY_NUMBER");
        String sender = call.get("KEY_SENDER");
        String text = call.get("KEY_SMS");
        if (number == null || !number.matches("^01[3-9]\\d{8}$")) {
            return call.fail("Invalid mobile number.");
        }
        if (sender == null || sender.isEmpty() || sender.length() > 11 || sender.contains(" ")) {
            return call.fail("Invalid sender name.");
        }
        if (text == null || text.trim().isEmpty()) {
            return call.fail("Empty SMS.");
        }
        JSONObject rate = rate(call, SMS, null, number);
        if (rate == null) {
            return call.fail("Rate not available.");
        }
        int parts = (text.length() + SMS_PART - 1) / SMS_PART;
        double cost = parts * rate.getDouble("rate");
        JSONObject refused = balanceRefusal(call, cost);
        if (refused != null) {
            return refused;
        }
        JSONObject record = record(call, SMS, number, parts, cost,
                new JSONObject().put("sender", sender).put("sms", text).put("type", "SMS"));
        return call.ok().put("error", "SMS sent to " + number + ". Cost " + call.store.money(cost) + ".")
                .put("id", record.get("id")).put("balance", call.store.money(call.store.balance(call.account)));
    }

    /**
     * A top-up (flexiload, mobile banking), a prepaid card or a bill payment: KEY_SERVICE, KEY_PIN and
     * per service KEY_NUMBER, KEY_AMOUNT, KEY_TYPE (top-up), KEY_OPERATOR and KEY_CARD (card),
     * KEY_BILLER, KEY_NUMBER and KEY_AMOUNT (bill). A top-up costs what its rate gives, a card or a bill its amount.
     */
    static JSONObject request(Call call) throws JSONException {
        int service;
        try {
            service = Integer.parseInt(call.get("KEY_SERVICE"));
        } catch (RuntimeException e) {
            return call.fail("Unknown service.");
        }
        if (!serviceOpen(call, service)) {
            return call.fail("This service is not enabled for you.");
        }
        if (!call.store.pinOk(call.account, call.get("KEY_PIN"))) {
            return call.fail("Wrong PIN.");
        }
        if (service == CARD) {
            return buyCard(call);
        }
        String number = call.get("KEY_NUMBER");
        double amount;
        try {
            amount = Double.parseDouble(call.get("KEY_AMOUNT"));
        } catch (RuntimeException e) {
            return call.fail("Invalid amount.");
        }
        if (service == BILL) {
            return payBill(call, number, amount);
        }
        if (number == null || !number.matches("^01[3-9]\\d{8}$")) {
            return call.fail("Invalid mobile number.");
        }
        if (amount < 10) {
            return call.fail("Minimum amount is 10.");
        }
        JSONObject operator = operatorOf(call, number);
        if (operator == null) {
            return call.fail("No operator for " + number + ".");
        }
        JSONObject rate = rate(call, service, call.get("KEY_TYPE"), number);
        if (rate == null) {
            return call.fail("Rate not available.");
        }
        double cost = cost(rate, amount);
        JSONObject refused = balanceRefusal(call, cost);
        if (refused != null) {
            return refused;
        }
        JSONObject record = record(call, service, number, amount, cost, new JSONObject()
                .put("type", typeName(service, call.get("KEY_TYPE"))).put("operator", operator.getString("name"))
                .put("transactionid", "TX" + call.store.nextId()));
        return call.ok().put("error", "Request of " + call.store.money(amount) + " to " + number + " accepted.")
                .put("id", record.get("id")).put("balance", call.store.money(call.store.balance(call.account)));
    }

    static JSONObject buyCard(Call call) throws JSONException {
        JSONObject card = null;
        JSONArray cards = call.store.list("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (c.optString("id").equals(call.get("KEY_CARD")) && c.optString("operator").equals(call.get("KEY_OPERATOR"))) {
                card = c;
            }
        }
        if (card == null) {
            return call.fail("Select a card.");
        }
        String title = "";
        JSONArray operators = call.store.list("operators");
        for (int i = 0; i < operators.length(); i++) {
            if (operators.getJSONObject(i).optInt("id") == card.getInt("operator")) {
                title = operators.getJSONObject(i).getString("name");
            }
        }
        double amount = card.getDouble("amount");
        JSONObject refused = balanceRefusal(call, amount);
        if (refused != null) {
            return refused;
        }
        String serial = String.valueOf(call.store.nextId()) + digits(6);
        String pin = digits(4) + "-" + digits(4) + "-" + digits(4);
        long now = call.store.now();
        JSONObject record = record(call, CARD, "", amount, amount, new JSONObject()
                .put("title", title).put("serial", serial).put("pin", pin).put("type", "Prepaid Card")
                .put("date_update", call.store.date(now))
                .put("exp_date", call.store.date(now + 365L * 24 * 3600 * 1000)));
        return call.ok().put("error", title + " card " + call.store.money(amount) + ": PIN " + pin + ", serial " + serial)
                .put("id", record.get("id")).put("pin", pin).put("serial", serial)
                .put("balance", call.store.money(call.store.balance(call.account)));
    }

    static JSONObject payBill(Call call, String account, double amount) throws JSONException {
        JSONObject biller = null;
        JSONArray billers = call.store.list("billers");
        for (int i = 0; i < billers.length(); i++) {
            if (billers.getJSONObject(i).optString("id").equals(call.get("KEY_BILLER"))) {
                biller = billers.getJSONObject(i);
            }
        }
        if (biller == null) {
            return call.fail("Select a biller.");
        }
        if (account == null || !account.matches("^\\d{4,20}$")) {
            return call.fail("Invalid account number.");
        }
        if (amount <= 0) {
            return call.fail("Invalid amount.");
        }
        JSONObject refused = balanceRefusal(call, amount);
        if (refused != null) {
            return refused;
        }
        long ref = call.store.nextId();
        JSONObject record = record(call, BILL, account, amount, amount, new JSONObject()
                .put("title", biller.getString("name")).put("ac_title", account).put("ac_area", "")
                .put("ref_id", String.valueOf(ref)).put("ref_number", "BP" + ref));
        return call.ok().put("error", biller.getString("name") + " bill " + call.store.money(amount) + " paid for " + account + ".")
                .put("id", record.get("id")).put("balance", call.store.money(call.store.balance(call.account)));
    }

    /** The service must exist, be enabled and be one of the account's services. */
    static boolean serviceOpen(Call call, int service) throws JSONException {
        boolean granted = ResellerPaths.has(call.account.optJSONArray("services"), service);
        JSONArray services = call.store.list("services");
        for (int i = 0; granted && i < services.length(); i++) {
            JSONObject s = services.getJSONObject(i);
            if (s.getInt("id") == service) {
                return s.optInt("status") > 0;
            }
        }
        return false;
    }

    /** The top-up type as the histories word it: 1 Prepaid (Personal), 2 Postpaid (Agent) for mobile banking. */
    static String typeName(int service, String type) {
        return "2".equals(type) ? (service == 8 ? "Postpaid" : "Agent") : (service == 8 ? "Prepaid" : "Personal");
    }

    /**
     * The account's rate of the service (and type, unless null) whose prefix is the longest that the number
     * starts with, "All" fitting any number; null when there is none.
     */
    static JSONObject rate(Call call, int service, String type, String number) throws JSONException {
        JSONArray rates = call.store.rates(call.account);
        JSONObject best = null;
        int bestLength = -1;
        for (int i = 0; i < rates.length(); i++) {
            JSONObject rate = rates.getJSONObject(i);
            String prefix = rate.getString("prefix").equals("All") ? "" : rate.getString("prefix");
            if (rate.getInt("service") == service && (type == null || String.valueOf(rate.getInt("type")).equals(type))
                    && number.startsWith(prefix) && prefix.length() > bestLength) {
                best = rate;
                bestLength = prefix.length();
            }
        }
        return best;
    }

    /** As the app shows it: rate x amount, less the commission %, plus the charge %. */
    static double cost(JSONObject rate, double amount) throws JSONException {
        double total = rate.getDouble("rate") * amount;
        return Math.round((total - total * rate.getDouble("commission") / 100 + total * rate.getDouble("charge") / 100) * 100) / 100.0;
    }

    static JSONObject operatorOf(Call call, String number) throws JSONException {
        JSONArray operators = call.store.list("operators");
        for (int i = 0; i < operators.length(); i++) {
            if (number.startsWith(operators.getJSONObject(i).optString("prefix", "-"))) {
                return operators.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject balanceRefusal(Call call, double cost) throws JSONException {
        double balance = call.store.balance(call.account);
        if (cost > balance) {
            return call.fail("Insufficient balance. Your balance is " + call.store.money(balance) + ".");
        }
        return null;
    }

    /** Lowers the balance by cost and records the request with the balance after it. */
    static JSONObject record(Call call, int service, String number, double amount, double cost, JSONObject extra)
            throws JSONException {
        call.store.addBalance(call.account, -cost);
        String now = call.store.date(call.store.now());
        extra.put("receiver", number).put("cost", cost).put("bal", call.store.money(call.store.balance(call.account)))
                .put("last_update", now).put("ip", call.ip);
        return call.store.addRecord(call.account, service, number, amount, extra);
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }
}
