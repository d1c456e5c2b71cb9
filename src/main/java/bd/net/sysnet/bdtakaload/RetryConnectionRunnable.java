package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class RetryConnectionRunnable implements Runnable {
    final ResellersActivity activity;

    RetryConnectionRunnable(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.hasInternet) {
            activity.loadResellers();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
