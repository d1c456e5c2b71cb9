/*
 * Looks up the eight text views of a bill history row once, when the holder is created, so binding
 * only has to set text. Each id must exist in the row layout; otherwise that field is null and the
 * first setText on it throws.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class BillHistoryViewHolder extends RecyclerView.ViewHolder {
    final TextView title, account, amount, cost, balance, reference, time, status;

    BillHistoryViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_bill_title);
        account = (TextView) itemView.findViewById(R.id.tv_bill_account);
        amount = (TextView) itemView.findViewById(R.id.tv_bill_amount);
        cost = (TextView) itemView.findViewById(R.id.tv_bill_cost);
        balance = (TextView) itemView.findViewById(R.id.tv_bill_balance);
        reference = (TextView) itemView.findViewById(R.id.tv_bill_reference);
        time = (TextView) itemView.findViewById(R.id.tv_bill_time);
        status = (TextView) itemView.findViewById(R.id.tv_bill_status);
    }
}
