/*
 * Watches RecyclerView scrolling and asks AccessLogAdapter's loadMoreCallback for more entries
 * when the last visible row nears the end. It stores its counts in the adapter's fields and sets
 * isLoading.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class EndlessScrollListener extends RecyclerView.OnScrollListener
{
	final AccessLogAdapter adapter;
	final LinearLayoutManager layoutManager;

	EndlessScrollListener(AccessLogAdapter adapter, LinearLayoutManager layoutManager) 
	{
		super();
		this.adapter = adapter;
		this.layoutManager = layoutManager;
	 }		

	public void onScrolled(RecyclerView recyclerview, int dx, int dy)
	{
		super.onScrolled(recyclerview, dx, dy);
		adapter.totalItemCount = layoutManager.getItemCount();
		adapter.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
		// Ask for more entries once the visible position comes within the threshold of the end
		if(!adapter.isLoading && adapter.totalItemCount <= adapter.lastVisibleItem + adapter.visibleThreshold)
		{
			// With 20 items and a threshold of 5, this branch runs once the last visible position
			// reaches 15; isLoading is set even when there is no callback.
			if(adapter.loadMoreCallback != null)
				adapter.loadMoreCallback.refresh();
			adapter.isLoading = true;
		}
	}
}
