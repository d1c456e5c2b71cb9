/*
 * Handles the confirm button of the bill payment PIN dialog. With a network connection it passes
 * the typed PIN to sendRequest; without one it only toasts "No Internet Connection." and sends
 * nothing.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class BillPayConfirmListener implements DialogInterface.OnClickListener {
    final NewRequestBillPayActivity activity;
    final EditText pinInput;

    BillPayConfirmListener(NewRequestBillPayActivity activity, EditText pinInput) {
        this.activity = activity;
        this.pinInput = pinInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (new NetworkChecker(activity.getApplicationContext()).isConnected()) {
            // The PIN is read at click time, so it is whatever the field holds when the button is
            // pressed, and it may be empty.
            activity.sendRequest(pinInput.getText().toString());
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
