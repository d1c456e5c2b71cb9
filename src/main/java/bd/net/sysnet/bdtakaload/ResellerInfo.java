package bd.net.sysnet.bdtakaload;

/**
 * One row of the reseller list as the server sends it.
 */
class ResellerInfo {
    private final String id;
    private final String userName;
    private final String balance;
    private final String mobile;
    private final String email;
    private final int status;
    private final int serial;

    ResellerInfo(String id, String userName, String balance, String mobile, String email, int status, int serial) {
        this.id = id;
        this.userName = userName;
        this.balance = balance;
        this.mobile = mobile;
        this.email = email;
        this.status = status;
        this.serial = serial;
    }

    String getId() {
        return id;
    }

    String getUserName() {
        return userName;
    }

    String getBalance() {
        return balance;
    }

    String getMobile() {
        return mobile;
    }

    String getEmail() {
        return email;
    }

    int getStatus() {
        return status;
    }

    int getSerial() {
        return serial;
    }
}
