// Stand-in under a shrunk name: RecyclerView.OnScrollListener; a(RecyclerView, dx, dy) is onScrolled.
package android.support.v7.widget;

public abstract class eg extends RecyclerView.OnScrollListener {
    public void a(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        a(recyclerView, dx, dy);
    }
}
