package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Adds the loading row, then asks for the next 20 resellers two seconds later.
 */
class ResellersLoadMoreListener implements RefreshCallback, Runnable {
    final ResellersActivity activity;

    ResellersLoadMoreListener(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.items.add(null);
        activity.adapter.notifyItemInserted(activity.items.size() - 1);
        activity.handler.postDelayed(this, 2000);
    }

    @Override
    public void run() {
        activity.loadCount = activity.loadCount + 1;
        activity.pageLimit = activity.pageLimit + 20;
        activity.forcedRefresh = false;
        if (activity.hasInternet) {
            activity.loadResellers();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
