/*
 * Shows ResellerInfo rows in a RecyclerView, where a null list entry stands for a loading row. The
 * adapter also holds the state shared by the row's click, dialog and network classes: the selected
 * reseller, the payment form values, stored preferences, the encrypted request data and one
 * progress dialog. LoadMoreScrollListener writes the scroll counters and loading flag here and
 * calls loadMoreListener. After each load, resetLoading must be called, or no further load fires.
 */
package bd.net.sysnet.bdtakaload;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ResellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType: 1 for a reseller row, 0 for a progress row.
     */
    private final int typeItem = 1;
    private final int typeProgress = 0;
    private int rowStyle;
    /**
     * Load-more fires once totalItemCount is within this many rows of lastVisibleItem.
     */
    int visibleThreshold = 5;
    private ArrayList resellers = new ArrayList();
    /**
     * Written by LoadMoreScrollListener on every scroll. loading stays true from one load request
     * until resetLoading.
     */
    int lastVisibleItem, totalItemCount;
    boolean loading;
    Boolean networkAvailable = false;
    Context context;
    NetworkChecker connectionChecker;
    /**
     * Filled by ResellerMenuClickListener and the payment dialogs, so they describe the last
     * reseller tapped rather than any particular row.
     */
    String rsId, rsName, username,deviceId, userKey,pin;
    String url,paymentType;
    String amount,description,balance,encryptedData;
    ProgressDialog progressDialog;
    int userLevel;

    RefreshCallback loadMoreListener;

    public ResellerAdapter(Context context, ArrayList items, RecyclerView recyclerView){
        this.context = context;
        resellers = items;

        // The load-more scroll listener is attached only when the layout manager is a LinearLayoutManager.
        // Otherwise loadMoreListener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this,linearLayoutManager));
        }
    }

    @Override
    public int getItemCount(){
        return (resellers != null ? resellers.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is shown as a progress row, so appending null shows a spinner at the end of
        // the list.
        return resellers.get(position) != null ? typeItem : typeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder viewHolder;
        if (viewType == typeItem){
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_resellers,parent,false);
            viewHolder = new ResellerViewHolder(this,layout);
            return viewHolder;
        }
        else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item,parent,false);
            viewHolder = new ProgressHolder(layout);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        if (viewHolder instanceof ResellerViewHolder) {
            // Only reseller holders reach this branch, and their entries are never null because
            // getItemViewType returned typeItem for them.
            ResellerInfo item = (ResellerInfo) resellers.get(position);
            String name = item.getUserName();
            String balance = item.getBalance();
            String mobile = item.getMobile();
            String email= item.getEmail();
            int status = item.getStatus();
            // The stripe is chosen by the item's serial rather than by its position, so a row
            // keeps its shade when other rows are inserted before it.
            rowStyle = item.getSerial();
            ResellerViewHolder holder = (ResellerViewHolder) viewHolder;
            // A status below 1 overrides the stripe with its own background. Otherwise odd
            // serials, e.g. 3, get one shade and even serials, e.g. 4, get the other.
            if (status < 1)
            {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#F7DCDC"));
            }
            else {
                if ((rowStyle % 2) != 0) {
                    holder.rowLayout.setBackgroundColor(Color.parseColor("#E8FAEA"));
                } else {
                    holder.rowLayout.setBackgroundColor(Color.parseColor("#DCFADE"));
                }
            }
            holder.userImage.setBackgroundResource(R.drawable.background_reseller);
            holder.userImage.setImageResource(R.drawable.user);
            holder.userName.setText(name);
            holder.balanceText.setText(balance);
            // An empty mobile or email is shown as placeholder text rather than a blank field.
            if (mobile.isEmpty()) {mobile = " Not Added ";}
            if (email.isEmpty()) {email = " Not Added ";}
            holder.mobileText.setText(mobile);
            holder.emailText.setText(email);
            // The holder keeps its bound item so ResellerMenuClickListener can read the tapped
            // reseller's id, name and balance.
            holder.reseller = item;
        }
        else {
            ((ProgressHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoadMoreListener(RefreshCallback refreshListener) {
        this.loadMoreListener = refreshListener;
    }

    public void resetLoading(){
        loading = false;
    }

}
