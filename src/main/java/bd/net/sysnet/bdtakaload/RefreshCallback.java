package bd.net.sysnet.bdtakaload;

/**
 * Called when a list scrolls near its end and the next page should load.
 */
public interface RefreshCallback {
    void refresh();
}
