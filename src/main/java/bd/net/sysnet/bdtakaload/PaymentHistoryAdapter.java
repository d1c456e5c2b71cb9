/*
 * RecyclerView adapter for a payment history list that mixes item rows with a loading row. It
 * drives paging through a scroll listener that it attaches to the RecyclerView itself. The list
 * passed in is kept by reference, so later changes to it show up here once the adapter is
 * notified. The scroll listener writes totalItemCount, lastVisibleItem and loading on this adapter
 * and calls loadMoreListener. finishLoading must be called after each page so that the next load
 * can fire.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;

    /**
     * View type codes from getItemViewType; onCreateViewHolder treats any code other than
     * viewTypeItem as the loading row.
     */
    private final int viewTypeItem = 1;
    private final int viewTypeProgress = 0;

    /**
     * Both counters are written by the scroll listener on every scroll event, just before its
     * load-more check, and reflect the layout manager at that moment.
     */
    int totalItemCount;
    int lastVisibleItem;
    /**
     * Margin added to lastVisibleItem in the scroll listener's load-more check.
     */
    int loadMoreThreshold = 5;
    /**
     * Starts false. The scroll listener sets it true when it fires a load, and only finishLoading
     * clears it; while it is true, scrolling requests nothing.
     */
    boolean loading;
    RefreshCallback loadMoreListener;

    /**
     * Holds PaymentHistoryItem entries, or null for the loading row. The constructor swaps this
     * empty list for the caller's own list, not a copy.
     */
    private ArrayList items = new ArrayList();

    // Provide a suitable constructor (depends on the kind of dataset)
    public PaymentHistoryAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        // Paging needs a LinearLayoutManager, or a subclass of it, already set on the
        // RecyclerView. With any other manager, or with none, no scroll listener is added and
        // loadMoreListener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
        {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new LoadMoreScrollListener2(this, linearLayoutManager));
        }
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return items != null ? items.size():0;
    }

    // A null entry stands for the loading row
    @Override
    public int getItemViewType(int position)
    {
        return (items.get(position) != null ? viewTypeItem : viewTypeProgress);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == viewTypeItem)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_reseller_payment_history, parent, false);
            viewHolder = new PaymentHistoryViewHolder(this,itemView);
        }
        else
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressItemHolder(itemView);
        }

        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof PaymentHistoryViewHolder)
        {
            // The raw list is cast entry by entry, so a non-null entry of another type throws
            // ClassCastException here.
            PaymentHistoryItem singleItem =(PaymentHistoryItem) items.get(position);
            String amountText = singleItem.getAmount();
            String balanceText = singleItem.getBalance();
            String timeText = singleItem.getTime();
            String noteText = singleItem.getNote();
            String typeText = singleItem.getType();

            PaymentHistoryViewHolder myViewHolder = (PaymentHistoryViewHolder) holder;
            // The three checks are separate ifs and are case-sensitive. A type holding both
            // 'transfer' and 'Canceled' ends up with the refund look, since the last match wins. A
            // type matching none keeps the colours and icon left by the holder's previous bind.
            if (typeText.contains("transfer")) {
                myViewHolder.layout.setBackgroundColor(ContextCompat.getColor(context,R.color.transfer_color));
                myViewHolder.image.setBackgroundColor(ContextCompat.getColor(context,R.color.transfer_color));
                myViewHolder.image.setImageResource(R.drawable.payment);
            }if(typeText.contains("return")) {
                myViewHolder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.returned_color));
                myViewHolder.image.setBackgroundColor(ContextCompat.getColor(context, R.color.returned_color));
                myViewHolder.image.setImageResource(R.drawable.returned);
            }if(typeText.contains("Canceled"))
            {
                myViewHolder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.refund_color));
                myViewHolder.image.setBackgroundColor(ContextCompat.getColor(context, R.color.refund_color));
                myViewHolder.image.setImageResource(R.drawable.refund);
            }

            myViewHolder.amountText.setText(amountText);
            myViewHolder.balanceText.setText(balanceText);
            myViewHolder.noteText.setText(noteText);
            myViewHolder.timeText.setText(timeText);
            // Overwritten on each bind, so it always names the entry this holder currently shows.
            myViewHolder.item = singleItem;
        }
        else
        {
            ((ProgressItemHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Register before the list can reach its end; if the threshold is hit with no listener,
     * loading is still set.
     */
    public void setLoadMoreListener(RefreshCallback loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Call once a requested page is in place or has failed; until then the scroll listener fires
     * no further loads.
     */
    public void finishLoading()
    {
        this.loading = false;
    }


}
