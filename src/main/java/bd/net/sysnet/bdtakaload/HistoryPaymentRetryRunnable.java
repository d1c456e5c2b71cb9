/*
 * Calls loadHistory again when the activity reports a connection, and otherwise shows a toast. It
 * leaves loadCount, offset and refreshing unchanged.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class HistoryPaymentRetryRunnable implements Runnable {

    final HistoryPaymentActivity activity;

    HistoryPaymentRetryRunnable(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.connected) {
            activity.loadHistory();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "No Internet Connection.", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
