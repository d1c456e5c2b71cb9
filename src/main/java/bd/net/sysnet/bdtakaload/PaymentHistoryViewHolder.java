/*
 * Row holder for payment history entries. It looks up the image, its background layout and four
 * text views once from the inflated row, so binding doesn't repeat findViewById. The adapter
 * writes into these views and sets item on each bind.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {
    final PaymentHistoryAdapter adapter;
    public PaymentHistoryItem item;
    public ImageView image;
    public TextView amountText;
    public TextView balanceText;
    public TextView noteText;
    public TextView timeText;
    public LinearLayout layout;

    public PaymentHistoryViewHolder(PaymentHistoryAdapter adapter, View itemView) {
        super(itemView);this.adapter=adapter;
        // These ids must exist in item_row_reseller_payment_history. A missing id leaves the field
        // null, so the adapter's next bind fails.
        this.layout = (LinearLayout) itemView.findViewById(R.id.image_layout);
        this.image = (ImageView) itemView.findViewById(R.id.image_rs_payment_history);
        this.amountText = (TextView) itemView.findViewById(R.id.tv_pay_amount);
        this.balanceText = (TextView) itemView.findViewById(R.id.tv_pay_balance);
        this.noteText = (TextView) itemView.findViewById(R.id.tv_pay_note);
        this.timeText = (TextView) itemView.findViewById(R.id.tv_pay_time);

    }

}
