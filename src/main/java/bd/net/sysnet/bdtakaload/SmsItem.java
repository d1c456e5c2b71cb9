package bd.net.sysnet.bdtakaload;

/**
 * One sent SMS as the server sends it.
 */
class SmsItem {
    private final String receiver, sender, message, cost, date, ipAddress;
    private final int status;

    SmsItem(String receiver, String sender, String message, String cost, String date, String ipAddress, int status) {
        this.receiver = receiver;
        this.sender = sender;
        this.message = message;
        this.cost = cost;
        this.date = date;
        this.ipAddress = ipAddress;
        this.status = status;
    }

    String getReceiver() { return receiver; }
    String getSender() { return sender; }
    String getMessage() { return message; }
    String getCost() { return cost; }
    String getDate() { return date; }
    String getIpAddress() { return ipAddress; }
    int getStatus() { return status; }
}
