/*
 * Runs after the load-more callback's 2000 ms delay. It counts one more load, advances offset by
 * 20 and marks the load as not a refresh. It then calls loadHistory if connected, or shows a toast
 * otherwise.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class HistoryPaymentLoadMoreRunnable implements Runnable {

    final HistoryPaymentLoadMoreCallback callback;

    HistoryPaymentLoadMoreRunnable(HistoryPaymentLoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadCount++;
        callback.activity.offset = callback.activity.offset + 20;
        callback.activity.refreshing = false;
        if (callback.activity.connected) {
            callback.activity.loadHistory();
        } else {
            Toast.makeText(callback.activity.getApplicationContext(),
                    "No Internet Connection.", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
