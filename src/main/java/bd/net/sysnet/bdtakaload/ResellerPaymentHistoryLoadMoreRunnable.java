package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class ResellerPaymentHistoryLoadMoreRunnable implements Runnable {
    final ResellerPaymentHistoryLoadMoreListener loadMoreListener;

    ResellerPaymentHistoryLoadMoreRunnable(ResellerPaymentHistoryLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run() {
        // Counters advance before the connection check.
        loadMoreListener.activity.loadCount = loadMoreListener.activity.loadCount + 1;
        // Pages are 20 rows apart, so after two load-mores the offset is 40.
        loadMoreListener.activity.offset = loadMoreListener.activity.offset + 20;
        loadMoreListener.activity.refreshing = false;
        if (loadMoreListener.activity.isConnected) {
            loadMoreListener.activity.loadPaymentHistory();
        } else {
            // Offline, only a toast is shown; the advanced counters stay as they are.
            Toast.makeText(loadMoreListener.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
