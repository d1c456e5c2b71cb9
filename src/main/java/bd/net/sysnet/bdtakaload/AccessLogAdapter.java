/*
 * Feeds access-log entries into a RecyclerView. Non-null entries get the item row layout and null
 * entries get a progress row. The constructor hooks an EndlessScrollListener to the RecyclerView;
 * on each scroll it writes totalItemCount, lastVisibleItem and isLoading back into this adapter
 * and calls loadMoreCallback near the end of the list. Each item holder keeps the AccessLogItem it
 * shows, so its click listener can open the full entry in a dialog.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AccessLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this with the caller's list reference, so the empty list only
     * exists until construction ends.
     */
    private ArrayList items = new ArrayList();
    private final int viewTypeItem = 1;
    private final int viewTypeProgress = 0;
    /**
     * Written by EndlessScrollListener on every scroll, not by this class.
     */
    int totalItemCount;
    int lastVisibleItem;
    /**
     * Loading is asked for once the last visible position is within 5 of the item count.
     */
    int visibleThreshold = 5;
    /**
     * EndlessScrollListener sets this to true after asking for more entries; while it stays true,
     * later scrolls ask for nothing.
     */
    boolean isLoading;
    /**
     * May be null; the scroll listener then sets isLoading without calling anything.
     */
    RefreshCallback loadMoreCallback;

    public AccessLogAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        // The endless scroll listener is attached only for the LinearLayoutManager layout manager. Other managers
        // never trigger refresh.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new EndlessScrollListener( this, layoutManager));
        }
    }

    // A null entry stands for the loading row
    public int getItemViewType(int position) {
        return items.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row_access_logs, viewGroup, false);
            viewHolder = new AccessLogViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AccessLogViewHolder) {
            // Only non-null entries reach this branch, by getItemViewType; a non-null entry that
            // is not an AccessLogItem throws ClassCastException here.
            AccessLogItem singleItem = (AccessLogItem) items.get(position);
            String ip = singleItem.getIp();
            String time = singleItem.getTime();
            String event  = singleItem.getEvent();
            String activity  = singleItem.getActivity();
            AccessLogViewHolder holder = (AccessLogViewHolder) viewHolder;
            holder.ipText.setText(ip);
            holder.eventText.setText(event);
            holder.activityText.setText(activity);
            holder.timeText.setText(time);
            // Stored so AccessLogClickListener reads the entry this holder shows now, even after
            // the holder is recycled for another position.
            holder.item = singleItem;
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }
}
