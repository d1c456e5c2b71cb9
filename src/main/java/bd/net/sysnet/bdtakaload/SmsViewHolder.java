package bd.net.sysnet.bdtakaload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class SmsViewHolder extends RecyclerView.ViewHolder {
    final TextView receiver, message, time, status;

    SmsViewHolder(View itemView) {
        super(itemView);
        receiver = (TextView) itemView.findViewById(R.id.tv_sms_row_receiver);
        message = (TextView) itemView.findViewById(R.id.tv_sms_row_message);
        time = (TextView) itemView.findViewById(R.id.tv_sms_row_time);
        status = (TextView) itemView.findViewById(R.id.tv_sms_row_status);
    }
}
