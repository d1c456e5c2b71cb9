/*
 * Shows the full details of one SMS record in a dialog when its row is tapped. The SmsItem is
 * fixed when the listener is built, so each row needs its own instance. On click, the item's
 * fields are copied into the dialog's text views and the numeric status becomes a label and
 * colour. The close button is wired to SmsDetailsCloseListener.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

class SmsDetailsClickListener implements View.OnClickListener {
    final SmsListAdapter smsAdapter;
    final SmsItem smsItem;

    SmsDetailsClickListener(SmsListAdapter smsListAdapter, SmsItem item) {
        this.smsAdapter = smsListAdapter;
        this.smsItem = item;
    }

    @Override
    public void onClick(View v) {
        String receiver = smsItem.getReceiver();
        String sender = smsItem.getSender();
        String sms = smsItem.getMessage();
        String cost = smsItem.getCost();
        String time = smsItem.getDate();
        String ipAddress = smsItem.getIpAddress();
        int smsStatus = smsItem.getStatus();

        // The dialog and the colour lookups use the tapped view's context.
        final Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_details_sms);
        // The window is first set to fill the screen. After show, its attributes are copied and
        // applied again as full width and content height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not cancelable, so only the close button dismisses the dialog.
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView tv_sender = (TextView)dialog.findViewById(R.id.tv_sms_sender);
        TextView tv_receiver = (TextView)dialog.findViewById(R.id.tv_sms_receiver);
        TextView tv_sms = (TextView)dialog.findViewById(R.id.tv_sms);
        TextView tv_cost = (TextView)dialog.findViewById(R.id.tv_sms_cost);
        TextView tv_status = (TextView)dialog.findViewById(R.id.tv_sms_status);
        TextView tv_time = (TextView)dialog.findViewById(R.id.tv_sms_date);
        TextView tv_ipAddress = (TextView)dialog.findViewById(R.id.tv_sms_ip);

        Button btn_close = (Button)dialog.findViewById(R.id.btn_sms_close);
        tv_sender.setText(sender);
        tv_receiver.setText(receiver);
        tv_sms.setText(sms);
        tv_cost.setText(cost);
        tv_time.setText(time);
        tv_ipAddress.setText(ipAddress);
        // Status codes 0 to 4 map to Pending, Process, Failed, Cancel and Complete, each with its
        // own colour. Any other code leaves the status view as the layout defines it.
        if (smsStatus == 0) {
            tv_status.setText("Pending");
            tv_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.pending_color));
        }
        if (smsStatus == 1){
            tv_status.setText("Process");
            tv_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.processed_color));
        }
        if (smsStatus == 2){
            tv_status.setText("Failed");
            tv_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.failed_color));
        }
        if (smsStatus == 3){
            tv_status.setText("Cancel");
            tv_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.canceled_color));
        }
        if (smsStatus == 4){
            tv_status.setText("Complete");
            tv_status.setTextColor(ContextCompat.getColor(v.getContext(), R.color.completed_color));
        }
        // Closing only dismisses the dialog; the SmsItem is left unchanged.
        btn_close.setOnClickListener(new SmsDetailsCloseListener(this,dialog));
    }
}
