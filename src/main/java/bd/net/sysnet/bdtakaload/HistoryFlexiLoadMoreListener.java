/*
 * Adds a null placeholder at the end of items for the pending page, then posts a
 * HistoryFlexiLoadMoreRunnable on the activity's handler two seconds later to fetch it.
 */
package bd.net.sysnet.bdtakaload;

//Load more data into the recyclerview
class HistoryFlexiLoadMoreListener implements RefreshCallback {
	final HistoryFlexiActivity activity;
	
	HistoryFlexiLoadMoreListener(HistoryFlexiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void refresh() {
		activity.items.add(null);
		activity.adapter.notifyItemInserted(activity.items.size()-1);
		// Load items
		activity.handler.postDelayed(new HistoryFlexiLoadMoreRunnable(this), 2000);
	}
	
}
