/*
 * Immutable value object filled once from the server response; the adapter reads it only through
 * the package-private getters.
 */
package bd.net.sysnet.bdtakaload;

/**
 * One flexiload history row as the server sends it, with the service name looked up locally.
 */
class FlexiHistoryItem {
    private final String receiver, amount, cost, balance, transactionId, time, serviceName, type, lastUpdate, ip;
    private final int serviceId, status;

    /**
     * Ten String arguments come before the two ints, so swapping two strings still compiles and
     * shows data in the wrong cells; callers must keep this exact order.
     */
    FlexiHistoryItem(String receiver, String amount, String cost, String balance, String transactionId, String time,
                     String serviceName, String type, String lastUpdate, String ip, int serviceId, int status) {
        this.receiver = receiver;
        this.amount = amount;
        this.cost = cost;
        this.balance = balance;
        this.transactionId = transactionId;
        this.time = time;
        this.serviceName = serviceName;
        this.type = type;
        this.lastUpdate = lastUpdate;
        this.ip = ip;
        this.serviceId = serviceId;
        this.status = status;
    }

    String getReceiver() { return receiver; }
    String getAmount() { return amount; }
    String getCost() { return cost; }
    String getBalance() { return balance; }
    String getTransactionId() { return transactionId; }
    String getTime() { return time; }
    String getServiceName() { return serviceName; }
    String getType() { return type; }
    int getStatus() { return status; }
}
