/*
 * Finds the eight text views of a card history row once per holder, so binding only sets text. A
 * missing id leaves its field null, and binding then throws NullPointerException.
 */
package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class CardHistoryViewHolder extends RecyclerView.ViewHolder {
    final TextView title, amount, cost, balance, pin, serial, expiry, time;

    CardHistoryViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.tv_card_title);
        amount = (TextView) itemView.findViewById(R.id.tv_card_amount);
        cost = (TextView) itemView.findViewById(R.id.tv_card_cost);
        balance = (TextView) itemView.findViewById(R.id.tv_card_balance);
        pin = (TextView) itemView.findViewById(R.id.tv_card_pin);
        serial = (TextView) itemView.findViewById(R.id.tv_card_serial);
        expiry = (TextView) itemView.findViewById(R.id.tv_card_expiry);
        time = (TextView) itemView.findViewById(R.id.tv_card_time);
    }
}
