// Stand-in under a shrunk name: SwipeRefreshLayout.OnRefreshListener; b_() is onRefresh.
package android.support.v4.widget;

public interface bm extends SwipeRefreshLayout.OnRefreshListener {
    void b_();

    @Override
    default void onRefresh() {
        b_();
    }
}
