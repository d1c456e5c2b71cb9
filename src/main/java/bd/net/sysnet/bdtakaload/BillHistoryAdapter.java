/*
 * Supplies HistoryPageAdapter with the bill history row layout, its view holder, and the binding
 * from a BillHistoryItem to the row's text views.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Bill pay history rows: biller, account number and title, amount, cost, balance after, reference,
 * time and status.
 */
class BillHistoryAdapter extends HistoryPageAdapter {

    BillHistoryAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        super(context, items, recyclerView);
    }

    @Override
    int rowLayout() {
        return R.layout.item_history_bill;
    }

    @Override
    RecyclerView.ViewHolder rowHolder(View itemView) {
        return new BillHistoryViewHolder(itemView);
    }

    /**
     * Every item must be a BillHistoryItem, or the cast throws ClassCastException. The account
     * line joins receiver and account title with one space, and the status int is handed to
     * HistoryStatus.show with the context.
     */
    @Override
    void bindRow(RecyclerView.ViewHolder holder, Object item) {
        BillHistoryViewHolder row = (BillHistoryViewHolder) holder;
        BillHistoryItem bill = (BillHistoryItem) item;
        row.title.setText(bill.getTitle());
        row.account.setText(bill.getReceiver() + " " + bill.getAccountTitle());
        row.amount.setText(bill.getAmount());
        row.cost.setText(bill.getCost());
        row.balance.setText(bill.getBalance());
        row.reference.setText(bill.getRefNumber());
        row.time.setText(bill.getTime());
        HistoryStatus.show(context, row.status, bill.getStatus());
    }
}
