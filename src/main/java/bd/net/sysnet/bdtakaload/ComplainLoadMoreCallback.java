/*
 * Load-more step for ComplainActivity: it appends a loading row to the list, then schedules
 * ComplainLoadMoreRunnable to fetch the next page.
 */
package bd.net.sysnet.bdtakaload;

class ComplainLoadMoreCallback implements RefreshCallback {

    final ComplainActivity activity;

    ComplainLoadMoreCallback(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        // a null item stands for the loading row until the next page arrives
        activity.complains.add(null);
        activity.complainAdapter.notifyItemInserted(activity.complains.size() - 1);
        // The 2000 ms delay keeps the loading row on screen before the next page is requested on
        // the activity's handler.
        activity.handler.postDelayed(new ComplainLoadMoreRunnable(this), 2000);
    }
}
