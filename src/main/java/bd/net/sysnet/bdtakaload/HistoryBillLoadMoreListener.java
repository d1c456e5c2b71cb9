/*
 * Adds a null placeholder at the end of items, which the response listener later removes, then
 * posts a HistoryBillLoadMoreRunnable two seconds later to fetch the next page.
 */
package bd.net.sysnet.bdtakaload;

//Load more data into the recyclerview
class HistoryBillLoadMoreListener implements RefreshCallback {
	final HistoryBillActivity activity;
	HistoryBillLoadMoreListener(HistoryBillActivity activity) {
		this.activity = activity;
	}
	@Override
	public void refresh() {
		activity.items.add(null);
		activity.adapter.notifyItemInserted(activity.items.size()-1);
		// Load items
		activity.handler.postDelayed(new HistoryBillLoadMoreRunnable(this), 2000);
	}
	
}
