/*
 * Shows a list of LabelHolder entries as single-text rows, taking each row's text from getLabel().
 * It keeps its own context and list fields and answers item count, creation and binding from them.
 * Creation and binding go through createAmountHolder and bindViewHolder, so every holder is an
 * AmountPackViewHolder. A null list gives no rows.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AmountPackAdapter extends PackAmountAdapter {

    private Context context;
    private ArrayList items = new ArrayList();


    public AmountPackAdapter(Context context, ArrayList items) {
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
        // Holders come only from createAmountHolder, so the cast to AmountPackViewHolder matches.
        bindViewHolder((AmountPackViewHolder) viewHolder, position);
    }

    public void bindViewHolder(AmountPackViewHolder holder, int position) {
        // The cast throws for entries that are not LabelHolder.
        LabelHolder item = (LabelHolder) items.get(position);
        holder.amountText.setText(item.getLabel());
    }

    public AmountPackViewHolder createAmountHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
        ViewGroup itemView = (ViewGroup)LayoutInflater.from
            (parent.getContext()).inflate(R.layout.item_row_amount_pack, parent, false);
        return new AmountPackViewHolder(this,itemView);
    }
}
