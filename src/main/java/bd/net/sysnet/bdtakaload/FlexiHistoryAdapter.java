/*
 * Fills flexiload history rows for HistoryPageAdapter, which owns the paging and the loading row
 * and calls rowLayout, rowHolder and bindRow for real rows only.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Flexiload history rows: number, service, amount, cost, balance after, transaction id, time and
 * status.
 */
class FlexiHistoryAdapter extends HistoryPageAdapter {

    FlexiHistoryAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        super(context, items, recyclerView);
    }

    @Override
    int rowLayout() {
        return R.layout.item_history_flexi;
    }

    @Override
    RecyclerView.ViewHolder rowHolder(View itemView) {
        return new FlexiHistoryViewHolder(itemView);
    }

    @Override
    void bindRow(RecyclerView.ViewHolder holder, Object item) {
        FlexiHistoryViewHolder row = (FlexiHistoryViewHolder) holder;
        FlexiHistoryItem flexi = (FlexiHistoryItem) item;
        row.number.setText(flexi.getReceiver());
        // The type is added in brackets when present: service "X" with type "Y" shows "X (Y)", and
        // an empty type shows just "X"; getType() must not return null.
        row.service.setText(flexi.getType().isEmpty() ? flexi.getServiceName() : flexi.getServiceName() + " (" + flexi.getType() + ")");
        row.amount.setText(flexi.getAmount());
        row.cost.setText(flexi.getCost());
        row.balance.setText(flexi.getBalance());
        row.transactionId.setText(flexi.getTransactionId());
        row.time.setText(flexi.getTime());
        // The status cell is filled by HistoryStatus from the int status code.
        HistoryStatus.show(context, row.status, flexi.getStatus());
    }
}
