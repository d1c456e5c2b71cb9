package bd.net.sysnet.bdtakaload;

class HistoryReceiveLoadMoreCallback implements RefreshCallback {

    final HistoryReceiveActivity activity;

    HistoryReceiveLoadMoreCallback(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        // Null item stands for the loading row until the next page arrives
        activity.items.add(null);
        activity.adapter.notifyItemInserted(activity.items.size() - 1);
        // The next page is fetched after a fixed 2000 ms delay on the activity's handler, so the
        // loading row shows first.
        activity.handler.postDelayed(new HistoryReceiveLoadMoreRunnable(this), 2000);
    }
}
