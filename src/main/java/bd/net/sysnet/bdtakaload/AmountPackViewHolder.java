/*
 * Caches the amount text view of an amount-pack row, so binding does not call findViewById each
 * time.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class AmountPackViewHolder extends RecyclerView.ViewHolder {

    public TextView amountText;

    public AmountPackViewHolder(AmountPackAdapter adapter, View itemView) {
        super(itemView);

		this.amountText = (TextView) itemView.findViewById(R.id.amount);
    }
}
