/*
 * Holds the eight text views of one flexiload history row, so FlexiHistoryAdapter can fill them
 * without searching the layout again.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class FlexiHistoryViewHolder extends RecyclerView.ViewHolder {
    final TextView number, service, amount, cost, balance, transactionId, time, status;

    /**
     * Lookups run once per inflated row; the layout must contain all these ids, because a missing
     * one leaves its field null and binding that row then fails.
     */
    FlexiHistoryViewHolder(View itemView) {
        super(itemView);
        number = (TextView) itemView.findViewById(R.id.tv_fl_number);
        service = (TextView) itemView.findViewById(R.id.tv_fl_service);
        amount = (TextView) itemView.findViewById(R.id.tv_fl_amount);
        cost = (TextView) itemView.findViewById(R.id.tv_fl_cost);
        balance = (TextView) itemView.findViewById(R.id.tv_fl_balance);
        transactionId = (TextView) itemView.findViewById(R.id.tv_fl_trid);
        time = (TextView) itemView.findViewById(R.id.tv_fl_time);
        status = (TextView) itemView.findViewById(R.id.tv_fl_status);
    }
}
