package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends android.support.v7.widget.eg {
    final ResellerAdapter adapter;
    final android.support.v7.widget.cn layoutManager;

    LoadMoreScrollListener(ResellerAdapter adapter1, android.support.v7.widget.cn linearLayout) {
        this.adapter = adapter1;
        this.layoutManager = linearLayout;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);

        adapter.totalItemCount = layoutManager.x();
        adapter.visibleItemCount = layoutManager.k();

        // Fires when totalItemCount <= visibleItemCount + visibleThreshold, e.g. 12 <= 7 + 5.
        // loading is set even with no listener, so nothing fires again until resetLoading.
        if (!adapter.loading && adapter.totalItemCount <= (adapter.visibleItemCount + adapter.visibleThreshold)) {
            if (adapter.loadMoreListener!=null)
            {
                adapter.loadMoreListener.refresh();
            }
            adapter.loading = true;
        }
    }
}
