/*
 * Scroll listener that keeps the adapter's paging counters current. Once the last visible position
 * comes within the adapter's threshold of the item count, it fires the adapter's refresh callback
 * and marks the adapter as loading.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener2 extends RecyclerView.OnScrollListener {
    final LinearLayoutManager layoutManager;
    final PaymentHistoryAdapter adapter;
    LoadMoreScrollListener2(PaymentHistoryAdapter adapter, LinearLayoutManager layoutManager){this.adapter=adapter;this.layoutManager=layoutManager;}
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Ask for the next page once the list is near its end
        if (!adapter.loading && (adapter.totalItemCount <= (adapter.lastVisibleItem + adapter.loadMoreThreshold))) {
            if (adapter.loadMoreListener != null)
                adapter.loadMoreListener.refresh();
            // Set even when no callback is registered, and cleared only by the adapter's
            // finishLoading. Example: with 20 items and a threshold of 5, last visible position 15
            // triggers, since 20 <= 15 + 5.
            adapter.loading = true;
        }
    }
}
