/*
 * Adds nothing to NetworkChecker; the constructor only passes the context through.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;

/**
 * The network check under the name the dashboard and the resellers list use.
 */
class ConnectionDetector extends NetworkChecker {
    ConnectionDetector(Context context) {
        super(context);
    }
}
