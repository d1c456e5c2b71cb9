package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eg;

/**
 * Copies scroll positions into the adapter and asks for the next page when the check passes.
 */
class LoadMoreScrollListener2 extends eg {
    final android.support.v7.widget.cn layoutManager;
    final PaymentHistoryAdapter adapter;
    LoadMoreScrollListener2(PaymentHistoryAdapter paymentHistoryAdapter0, android.support.v7.widget.cn LLm0){this.adapter=paymentHistoryAdapter0;this.layoutManager=LLm0;}
    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        adapter.lastVisibleItem = layoutManager.x();
        adapter.visibleTotalCount = layoutManager.k();
        // Ask for the next page once the list is near its end
        if (!adapter.loading && (adapter.lastVisibleItem <= (adapter.visibleTotalCount + adapter.loadMoreThreshold))) {
            if (adapter.loadMoreListener != null)
                adapter.loadMoreListener.refresh();
            // Set even when no listener exists, so repeats stay blocked until finishLoading clears
            // the flag.
            adapter.loading = true;
        }
    }
}
