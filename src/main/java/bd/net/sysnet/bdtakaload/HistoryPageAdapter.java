/*
 * Base adapter for the paged history lists: subclasses supply the row layout, view holder and
 * binding, and this class handles the loading row and wires a HistoryScrollListener for load-more.
 * The owning screen appends null to show loading, calls setLoaded() after a page arrives, and
 * calls dropLoadingRow() when a page fails.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Paged history list: a null entry in items is the loading row; scrolling near the end asks the
 * load-more listener for the next page until setLoaded() is called.
 */
abstract class HistoryPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type 1 is a real row and 0 the loading row; getItemViewType and onCreateViewHolder must
     * agree on these values.
     */
    private final int viewTypeItem = 1;
    private final int viewTypeProgress = 0;
    final Context context;
    final ArrayList items;
    /**
     * The number of rows from the end at which more is wanted; with lastVisibleItem,
     * totalItemCount and loading it forms the paging state, and only setLoaded() here clears
     * loading.
     */
    int visibleThreshold = 5;
    int lastVisibleItem, totalItemCount;
    boolean loading;
    RefreshCallback loadMoreListener;

    HistoryPageAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        // Load-more works only when a LinearLayoutManager is already set at the time the adapter
        // is built; any other manager, or none yet, leaves the list without a scroll listener.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new HistoryScrollListener(this,
                    (LinearLayoutManager) recyclerView.getLayoutManager()));
        }
    }

    abstract int rowLayout();

    abstract RecyclerView.ViewHolder rowHolder(View itemView);

    abstract void bindRow(RecyclerView.ViewHolder holder, Object item);

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the loading row.
        return items.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            return rowHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false));
        }
        // Any view type other than 1 inflates the progress row.
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            // Real rows go to the subclass with their item still uncast.
            bindRow(holder, items.get(position));
        }
    }

    public void setOnLoadMoreListener(RefreshCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    /** After a failed page: drops a trailing loading row and lets the next scroll ask again; true when there was one. */
    boolean dropLoadingRow() {
        // Only a null at the end counts; an empty list or a real last row leaves items untouched.
        boolean dropped = !items.isEmpty() && items.get(items.size() - 1) == null;
        if (dropped) {
            items.remove(items.size() - 1);
            // After the removal, size() equals the old last index: with 21 entries the null at 20
            // is removed and position 20 is reported.
            notifyItemRemoved(items.size());
        }
        // Loading is cleared even when no row was dropped, so the next scroll near the end can
        // request again.
        setLoaded();
        return dropped;
    }
}
