/*
 * Holds one access log row as four strings that are set once in the constructor and never changed,
 * since there are no setters.
 */
package bd.net.sysnet.bdtakaload;

/**
 * One access log entry: the address, the time, the event and its activity text.
 */
public class AccessLogItem {

    private String ip;
    private String time;
    private String event;
    private String activity;

    /**
     * Values are stored exactly as given, with no parsing or null checks, so time stays in
     * whatever text form the caller passed.
     */
    public AccessLogItem(String ip, String time, String event, String activity) {
        this.ip = ip;
        this.time = time;
        this.event = event;
        this.activity = activity;
    }

    public String getIp() {
        return ip;
    }

    public String getTime() {
        return time;
    }

    public String getEvent() {
        return event;
    }

    public String getActivity() {
        return activity;
    }
}
