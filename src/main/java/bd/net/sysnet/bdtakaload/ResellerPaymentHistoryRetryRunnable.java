package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ResellerPaymentHistoryRetryRunnable implements Runnable {
    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryRetryRunnable(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads only when connected; otherwise a toast is shown and no retry is scheduled.
        if (activity.isConnected) {
            activity.loadPaymentHistory();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
