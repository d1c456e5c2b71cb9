package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * SMS history rows: receiver, message, time and status; tapping a row opens its details dialog.
 */
class SmsListAdapter extends HistoryPageAdapter {

    SmsListAdapter(Context context, ArrayList items, RecyclerView recyclerView) {
        super(context, items, recyclerView);
    }

    @Override
    int rowLayout() {
        return R.layout.item_history_sms;
    }

    @Override
    RecyclerView.ViewHolder rowHolder(View itemView) {
        return new SmsViewHolder(itemView);
    }

    @Override
    void bindRow(RecyclerView.ViewHolder holder, Object item) {
        SmsViewHolder row = (SmsViewHolder) holder;
        SmsItem sms = (SmsItem) item;
        row.receiver.setText(sms.getReceiver());
        row.message.setText(sms.getMessage());
        row.time.setText(sms.getDate());
        HistoryStatus.show(context, row.status, sms.getStatus());
        row.itemView.setOnClickListener(new SmsDetailsClickListener(this, sms));
    }
}
