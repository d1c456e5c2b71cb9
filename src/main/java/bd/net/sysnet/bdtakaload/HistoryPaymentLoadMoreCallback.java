package bd.net.sysnet.bdtakaload;

class HistoryPaymentLoadMoreCallback implements RefreshCallback {

    final HistoryPaymentActivity activity;

    HistoryPaymentLoadMoreCallback(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        // Null item stands for the loading row until the next page arrives
        activity.items.add(null);
        activity.adapter.notifyItemInserted(activity.items.size() - 1);
        // The next page is fetched after a fixed 2000 ms delay on the activity's handler, so the
        // loading row shows first.
        activity.handler.postDelayed(new HistoryPaymentLoadMoreRunnable(this), 2000);
    }
}
