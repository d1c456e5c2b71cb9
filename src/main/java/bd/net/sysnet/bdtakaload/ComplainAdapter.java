/*
 * Feeds a paged list of Complain objects to a RecyclerView, where a null entry in the list becomes
 * a loading row drawn with ProgressViewHolder2. The constructor attaches a ComplainScrollListener,
 * which reads and writes this adapter's loading, lastVisible and totalCount fields and calls
 * loadMoreListener when the user nears the end. After a requested page has arrived, resetLoading
 * must be called, or the listener never asks for another page. Each complaint row shows subject,
 * sender, time and a coloured status label, and the bound Complain is stored on its holder for the
 * click handler.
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

public class ComplainAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The empty initial list is replaced in the constructor by the caller's own list reference.
     */
    private ArrayList items = new ArrayList();

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder gives every type other than
     * TYPE_ITEM the progress layout.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_PROGRESS = 0;

    /**
     * Called by the scroll listener to fetch the next page; while it is null, nearing the end only
     * sets loading.
     */
    RefreshCallback loadMoreListener;
    /**
     * True from the moment a page is requested until resetLoading runs, which keeps the scroll
     * listener from requesting the same page again.
     */
    boolean loading;
    /**
     * Number of rows before the end at which a fetch starts; ComplainScrollListener has a worked
     * example.
     */
    int visibleThreshold = 5;
    /**
     * lastVisible and totalCount are overwritten by the scroll listener on each scroll event and
     * are read only there.
     */
    int lastVisible;
    int totalCount;

    public ComplainAdapter(Context context,ArrayList items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        // The scroll listener, which asks for the next pages, needs the list's LinearLayoutManager.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With any other layout manager no listener is added, so further pages are never
            // requested.
            recyclerView.addOnScrollListener(new ComplainScrollListener(this, layoutManager));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return (null != items ? items.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row at the end of the list
        return items.get(position)!=null ? TYPE_ITEM : TYPE_PROGRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_complain, parent, false);
            holder = new ComplainViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder2(view);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ComplainViewHolder) {

            // Only non-null entries get a ComplainViewHolder, so the cast never sees the null
            // loading marker.
            Complain complain = (Complain) items.get(position);
            String complainSub = complain.getSubject();
            String complainTime = complain.getComplainDate();
            complainTime = complain.getComplainTime();
            String complainSender = complain.getSender();
            int complainStatus = complain.getStatus();

            ComplainViewHolder complainViewHolder = (ComplainViewHolder) holder;
            // Both the layout and the icon get the same fixed colour, whatever the complaint's
            // status.
            complainViewHolder.imageLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.billpay_color));
            complainViewHolder.complainImage.setBackgroundColor(ContextCompat.getColor(context, R.color.billpay_color));

            complainViewHolder.complainImage.setImageResource(R.drawable.billpay);
            complainViewHolder.subject.setText(complainSub);
            complainViewHolder.sender.setText(complainSender);
            complainViewHolder.time.setText(complainTime);

            // Codes 1 to 5 map to Open, Answered, In Progress, On Hold and Close with their
            // colours; any other code changes nothing on the status view.
            if (complainStatus == 1) {

                complainViewHolder.status.setText("Open");
                complainViewHolder.status.setTextSize(10);
                complainViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.pending_color));
            }
            if (complainStatus == 2) {
                complainViewHolder.status.setText("Answered");
                complainViewHolder.status.setTextSize(10);
                complainViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.completed_color));
            } if (complainStatus == 3) {
                complainViewHolder.status.setText("In Progress");
                complainViewHolder.status.setTextSize(10);
                complainViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.processed_color));
            }
            if (complainStatus == 4) {
                complainViewHolder.status.setText("On Hold");
                complainViewHolder.status.setTextSize(10);
                complainViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.processed_color));
            } if (complainStatus == 5) {
                // Close is drawn at size 11, one larger than the other labels.
                complainViewHolder.status.setText("Close");
                complainViewHolder.status.setTextSize(11);
                complainViewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.failed_color));
            }
            // Stored so ComplainClickListener opens the complaint this row shows now, even after
            // the holder is reused for another position.
            complainViewHolder.complain = complain;

        }
        else {
            ((ProgressViewHolder2) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called once the requested page has arrived; until then ComplainScrollListener will
     * not request another.
     */
    public void resetLoading(){
        loading = false;
    }

}
