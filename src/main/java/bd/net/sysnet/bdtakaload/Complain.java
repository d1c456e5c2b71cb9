/*
 * Immutable record of one complaint, read by the list through getters; both the date and the time
 * come from the single showDate string.
 */
package bd.net.sysnet.bdtakaload;

/**
 * One complaint of the list: its id, subject, text, date shown ("yyyy-MM-dd HH:mm:ss"), sender
 * and status (1 Open, 2 Answered, 3 In Progress, 4 On Hold, 5 Close).
 */
public class Complain {

    private String complainId;
    private String subject;
    private String message;
    private String showDate;
    private String sender;
    private int status;

    public Complain(String complainId, String subject, String message, String showDate, String sender, int status) {
        this.complainId = complainId;
        this.subject = subject;
        this.message = message;
        this.showDate = showDate;
        this.sender = sender;
        this.status = status;
    }

    public String getComplainId() {
        return complainId;
    }

    public String getSubject() {
        return subject;
    }

    public String getComplainDate() {
        // Keeps the part before the first space, so "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd"; with
        // no space, or a space at index 0, the whole string is returned.
        int space = showDate.indexOf(' ');
        return space > 0 ? showDate.substring(0, space) : showDate;
    }

    /**
     * Returns the full date-and-time string, unsplit.
     */
    public String getComplainTime() {
        return showDate;
    }

    public String getSender() {
        return sender;
    }

    public int getStatus() {
        return status;
    }
}
