/*
 * Runnable that loads complaints when ComplainActivity's networkAvailable flag is set, and
 * otherwise shows a no-connection toast. The flag is read when run executes.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ConnectionCheckRunnable implements Runnable {
    final ComplainActivity activity;

    ConnectionCheckRunnable(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void run() {
        if (activity.networkAvailable) {
            activity.loadComplains();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
