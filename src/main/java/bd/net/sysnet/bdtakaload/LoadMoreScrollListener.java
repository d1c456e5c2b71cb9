/*
 * Keeps a ResellerAdapter's load-more state in step with RecyclerView scrolling. On each scroll it
 * copies the item count and the last visible position from the LinearLayoutManager into the
 * adapter's fields. It then checks them against the adapter's threshold and loading flag, and only
 * ResellerAdapter.resetLoading clears that flag again.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final ResellerAdapter adapter;
    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(ResellerAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // These fields are refreshed on every scroll event, upward scrolls included, because dy is
        // not checked.
        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Fires when totalItemCount <= lastVisibleItem + visibleThreshold, e.g. 12 <= 7 + 5.
        // loading is set even with no listener, so nothing fires again until resetLoading.
        if (!adapter.loading && adapter.totalItemCount <= (adapter.lastVisibleItem + adapter.visibleThreshold)) {
            if (adapter.loadMoreListener!=null)
            {
                adapter.loadMoreListener.refresh();
            }
            adapter.loading = true;
        }
    }
}
