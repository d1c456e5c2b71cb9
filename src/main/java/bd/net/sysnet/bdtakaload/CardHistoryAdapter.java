/*
 * Gives HistoryPageAdapter the card history row layout, its holder, and the binding from one
 * CardHistoryItem to eight text views.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Prepaid card history rows: card title, amount, cost, balance after, PIN, serial, expiry and time.
 */
class CardHistoryAdapter extends HistoryPageAdapter {

    CardHistoryAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        super(context, items, recyclerView);
    }

    @Override
    int rowLayout() {
        return R.layout.item_history_card;
    }

    @Override
    RecyclerView.ViewHolder rowHolder(View itemView) {
        return new CardHistoryViewHolder(itemView);
    }

    /**
     * Items must be CardHistoryItem, or the cast throws. Unlike bill rows, there is no status
     * field, and PIN and serial are shown as plain text.
     */
    @Override
    void bindRow(RecyclerView.ViewHolder holder, Object item) {
        CardHistoryViewHolder row = (CardHistoryViewHolder) holder;
        CardHistoryItem card = (CardHistoryItem) item;
        row.title.setText(card.getTitle());
        row.amount.setText(card.getAmount());
        row.cost.setText(card.getCost());
        row.balance.setText(card.getBalance());
        row.pin.setText(card.getPin());
        row.serial.setText(card.getSerial());
        row.expiry.setText(card.getExpDate());
        row.time.setText(card.getTime());
    }
}
