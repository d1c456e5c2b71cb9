/*
 * Keeps the history list loading page by page as the user scrolls. Each scroll stores the item
 * count and the last visible position on the adapter, then fires the adapter's load-more listener.
 * The adapter's loading flag stops further triggers until the adapter clears it.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks the history adapter's load-more listener for the next page once the last visible row is
 * within visibleThreshold rows of the end.
 */
class HistoryScrollListener extends RecyclerView.OnScrollListener {
    final HistoryPageAdapter adapter;
    final LinearLayoutManager layoutManager;

    HistoryScrollListener(HistoryPageAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // These values are written to the adapter rather than kept here, so the adapter sees the
        // same numbers this check uses.
        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // For example, with 20 items and a threshold of 5, a last visible position of 15 triggers
        // the load.
        if (!adapter.loading && adapter.totalItemCount > 0
                && adapter.totalItemCount <= adapter.lastVisibleItem + adapter.visibleThreshold) {
            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.refresh();
            }
            // The flag is set even when no listener is attached, so scrolling stays quiet either
            // way.
            adapter.loading = true;
        }
    }
}
