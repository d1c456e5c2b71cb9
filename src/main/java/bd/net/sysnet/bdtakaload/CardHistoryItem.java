/*
 * Holds one card purchase, keeping every value as the server's text; all fields are final and set
 * once by the constructor.
 */
package bd.net.sysnet.bdtakaload;

/**
 * One prepaid card purchase as the server sends it.
 */
class CardHistoryItem {
    private final String title, amount, cost, balance, pin, dateUpdate, serial, time, expDate, ip;

    /**
     * Takes ten string arguments in a fixed order: title, amount, cost, balance, pin, dateUpdate,
     * serial, time, expDate, ip. Swapping two of them still compiles.
     */
    CardHistoryItem(String title, String amount, String cost, String balance, String pin, String dateUpdate,
                    String serial, String time, String expDate, String ip) {
        this.title = title;
        this.amount = amount;
        this.cost = cost;
        this.balance = balance;
        this.pin = pin;
        this.dateUpdate = dateUpdate;
        this.serial = serial;
        this.time = time;
        this.expDate = expDate;
        this.ip = ip;
    }

    String getTitle() { return title; }
    String getAmount() { return amount; }
    String getCost() { return cost; }
    String getBalance() { return balance; }
    String getPin() { return pin; }
    String getSerial() { return serial; }
    String getTime() { return time; }
    String getExpDate() { return expDate; }
}
