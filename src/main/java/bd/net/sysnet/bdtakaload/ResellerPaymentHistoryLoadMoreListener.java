package bd.net.sysnet.bdtakaload;

class ResellerPaymentHistoryLoadMoreListener implements RefreshCallback {
    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryLoadMoreListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        // a null item stands for the loading row at the end of the list
        activity.historyItems.add(null);
        // The index passed is that of the null just added.
        activity.historyAdapter.notifyItemInserted(activity.historyItems.size() - 1);
        // The next page is requested 2000 ms later.
        activity.handler.postDelayed(new ResellerPaymentHistoryLoadMoreRunnable(this), 2000);
    }

}
