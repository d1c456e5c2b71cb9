/*
 * Opens a modal dialog with all four fields of the tapped access-log entry. The listener reads the
 * entry from its holder at click time and fills the dialog's text views. It gives the close button
 * a DialogDismissListener, which is the only way to close the dialog because it is not cancelable.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class AccessLogClickListener implements android.view.View.OnClickListener {
	final AccessLogViewHolder holder;
    final AccessLogAdapter adapter;

	AccessLogClickListener(AccessLogViewHolder holder,AccessLogAdapter adapter) {
		this.holder = holder;
        this.adapter = adapter;
	}

	public void onClick(View v) {
		// holder.item is read when the click happens, so the dialog shows the entry the holder was
		// last bound to.
		String ip = holder.item.getIp();
        String time = holder.item.getTime();
        String event  = holder.item.getEvent();
        String activity  = holder.item.getActivity();

        Dialog dialog = new Dialog(v.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_details_access_logs);
        // The window is first set to fill the screen. After show() its attributes are copied and
        // the height is set to wrap content, so the dialog spans the full width but is only as
        // tall as its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches do not close the dialog; only the close button does.
        dialog.setCancelable(false);
        dialog.show();
        android.view.WindowManager.LayoutParams lp =
            new android.view.WindowManager.LayoutParams();
        android.view.Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tvIp = (TextView)dialog.findViewById(R.id.tv_ip_address);
        TextView tvTime =
            (TextView)dialog.findViewById(R.id.tv_logs_time);
        TextView tvEvent =
            (TextView)dialog.findViewById(R.id.tv_event);
        TextView tvActivity =
            (TextView)dialog.findViewById(R.id.tv_activity);
        Button closeButton =
            (Button)dialog.findViewById(R.id.btn_logs_close);
        tvIp.setText(ip);
        tvTime.setText(time);
        tvEvent.setText(event);
        tvActivity.setText(activity);
        closeButton.setOnClickListener(new DialogDismissListener(this,dialog));

	}
}
