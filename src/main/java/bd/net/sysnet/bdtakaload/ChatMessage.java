/*
 * Plain value object for one line of a chat thread: the constructor fixes all four strings and,
 * with no setters, they are only read back through the getters.
 */
package bd.net.sysnet.bdtakaload;

/**
 * One message of a complaint's thread; side is "left" for the complaint itself and "right" for
 * a reply.
 */
public class ChatMessage {

    private String sender;
    private String time;
    private String message;
    private String side;

    public ChatMessage(String sender, String time, String message, String side) {
        this.sender = sender;
        this.time = time;
        this.message = message;
        this.side = side;
    }

    public String getSender() {
        return sender;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getSide() {
        return side;
    }
}
