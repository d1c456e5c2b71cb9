package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cn;
import android.support.v7.widget.eg;

/**
 * Requests more access log entries as the list nears its end.
 */
class EndlessScrollListener extends eg
{
	final AccessLogAdapter adapter;
	final cn layoutManager;

	EndlessScrollListener(AccessLogAdapter accesslogadapter, cn layoutmanager) 
	{
		super();
		this.adapter = accesslogadapter;
		this.layoutManager = layoutmanager;
	 }		

	public void a(RecyclerView recyclerview, int i, int j)
	{
		super.a(recyclerview, i, j);
		adapter.totalItemCount = layoutManager.x();
		adapter.firstVisibleItem = layoutManager.k();
		// Ask for more entries once the visible position comes within the threshold of the end
		if(!adapter.isLoading && adapter.totalItemCount <= adapter.firstVisibleItem + adapter.visibleThreshold)
		{
			if(adapter.loadMoreCallback != null)
				adapter.loadMoreCallback.refresh();
			// Set even with no callback, so loading stops until isLoading is cleared.
			adapter.isLoading = true;
		}
	}
}
