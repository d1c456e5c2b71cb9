/*
 * Holds one bill payment, keeping every value as the server's text except status, which is an int.
 * All fields are final and set once by the constructor.
 */
package bd.net.sysnet.bdtakaload;

/**
 * One bill payment as the server sends it.
 */
class BillHistoryItem {
    private final String title, amount, cost, balance, refId, time, receiver, accountTitle, accountArea, refNumber,
            lastUpdate, ip;
    private final int status;

    /**
     * Takes thirteen positional arguments, twelve of them strings, so a caller that swaps two of
     * them still compiles. The order is title, amount, cost, balance, refId, time, receiver,
     * accountTitle, accountArea, refNumber, lastUpdate, ip, status.
     */
    BillHistoryItem(String title, String amount, String cost, String balance, String refId, String time,
                    String receiver, String accountTitle, String accountArea, String refNumber, String lastUpdate,
                    String ip, int status) {
        this.title = title;
        this.amount = amount;
        this.cost = cost;
        this.balance = balance;
        this.refId = refId;
        this.time = time;
        this.receiver = receiver;
        this.accountTitle = accountTitle;
        this.accountArea = accountArea;
        this.refNumber = refNumber;
        this.lastUpdate = lastUpdate;
        this.ip = ip;
        this.status = status;
    }

    String getTitle() { return title; }
    String getAmount() { return amount; }
    String getCost() { return cost; }
    String getBalance() { return balance; }
    String getTime() { return time; }
    String getReceiver() { return receiver; }
    String getAccountTitle() { return accountTitle; }
    String getRefNumber() { return refNumber; }
    int getStatus() { return status; }
}
