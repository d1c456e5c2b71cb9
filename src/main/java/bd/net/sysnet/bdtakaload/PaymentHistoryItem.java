package bd.net.sysnet.bdtakaload;

/**
 * One payment row: the other party's name (empty when the list is for one reseller), the amount,
 * the balance after it, the time, the note and the type text.
 */
class PaymentHistoryItem {
    private final String name;
    private final String amount;
    private final String balance;
    private final String time;
    private final String note;
    private final String type;

    PaymentHistoryItem(String amount, String balance, String time, String note, String type) {
        this("", amount, balance, time, note, type);
    }

    PaymentHistoryItem(String name, String amount, String balance, String time, String note, String type) {
        this.name = name;
        this.amount = amount;
        this.balance = balance;
        this.time = time;
        this.note = note;
        this.type = type;
    }

    String getName() {
        return name;
    }

    String getAmount() {
        return amount;
    }

    String getBalance() {
        return balance;
    }

    String getTime() {
        return time;
    }

    String getNote() {
        return note;
    }

    String getType() {
        return type;
    }
}
