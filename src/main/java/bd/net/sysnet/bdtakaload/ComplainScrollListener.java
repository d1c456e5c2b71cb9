/*
 * On every scroll it copies the layout manager's item count and last visible position into the
 * adapter, then asks for another page once the end is within visibleThreshold rows and no request
 * is pending.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ComplainScrollListener extends RecyclerView.OnScrollListener {
    final ComplainAdapter adapter;
    final LinearLayoutManager layoutManager;

    ComplainScrollListener(ComplainAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        adapter.totalCount = layoutManager.getItemCount();
        adapter.lastVisible = layoutManager.findLastVisibleItemPosition();

        // Example with threshold 5: 20 items and last visible position 15 give 20 <= 20, so it
        // fetches; position 14 gives 20 <= 19, so it waits. With nothing visible, the position is
        // NO_POSITION (-1), and 0 items give 0 <= 4, which also fetches.
        if (!adapter.loading && adapter.totalCount <= (adapter.lastVisible + adapter.visibleThreshold)) {
            // Close to the end of the list: ask for more items

            if (adapter.loadMoreListener != null) {
                adapter.loadMoreListener.refresh();
            }
            // Set even when no listener is registered; only adapter.resetLoading clears it.
            adapter.loading = true;
        }
    }
}
