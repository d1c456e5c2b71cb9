/*
 * Adds nothing to ActivityHelper beyond a constructor that forwards the context.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;

/**
 * The local database under the name the dashboard and the resellers list use.
 */
class DatabaseHelper extends ActivityHelper {
    DatabaseHelper(Context context) {
        super(context);
    }
}
