/*
 * Runs two seconds after ComplainLoadMoreCallback added the loading row; it moves the activity on
 * to the next page and requests it.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ComplainLoadMoreRunnable implements Runnable {

    final ComplainLoadMoreCallback callback;

    ComplainLoadMoreRunnable(ComplainLoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Pages are 20 rows apart; loadState 2 and above makes the answer replace the loading row.
        callback.activity.loadState++;
        callback.activity.offset = callback.activity.offset + 20;
        // The cached networkAvailable flag decides; when offline only a toast is shown, while
        // offset and loadState keep their new values.
        if (callback.activity.networkAvailable) {
            callback.activity.loadComplains();
        } else {
            Toast.makeText(callback.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
