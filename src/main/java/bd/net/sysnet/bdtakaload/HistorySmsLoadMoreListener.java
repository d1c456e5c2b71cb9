/*
 * Serves as the load-more callback that the scroll listener fires. It shows a footer row at once
 * and schedules the page request two seconds later.
 */
package bd.net.sysnet.bdtakaload;

//Load more data into the recyclerview
class HistorySmsLoadMoreListener implements RefreshCallback {
	final HistorySMSActivity activity;
	HistorySmsLoadMoreListener(HistorySMSActivity activity) {
		this.activity = activity;
	}
	@Override
	public void refresh() {
		// The null item is the loading footer, which the response listener removes later.
		activity.items.add(null);
		activity.adapter.notifyItemInserted(activity.items.size()-1);
		// Load items
		activity.handler.postDelayed(new HistorySmsLoadMoreRunnable(this), 2000);
	}
	
}
