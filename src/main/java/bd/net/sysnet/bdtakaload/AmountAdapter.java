/*
 * Shows a list of ValueHolder entries as single-text rows, taking each row's text from getText().
 * Creation and binding go through createAmountHolder and bindViewHolder, so every holder this
 * adapter builds is an AmountViewHolder, which the cast in onBindViewHolder relies on. A null list
 * gives no rows.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList items = new ArrayList();


    public AmountAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createAmountHolder(viewGroup, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder this adapter creates comes from createAmountHolder, so the cast matches.
        bindViewHolder((AmountViewHolder) viewHolder, position);
    }

    public void bindViewHolder(AmountViewHolder holder, int position) {
        // The cast throws for entries that are not ValueHolder.
        ValueHolder item = (ValueHolder) items.get(position);
        holder.amountText.setText(item.getText());
    }

    public AmountViewHolder createAmountHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
        ViewGroup itemView = (ViewGroup)LayoutInflater.from
            (parent.getContext()).inflate(R.layout.item_row_amount, parent, false);
        return new AmountViewHolder(this,itemView);
    }
}
