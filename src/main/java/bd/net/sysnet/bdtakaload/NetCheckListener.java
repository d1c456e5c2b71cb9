/*
 * Confirm handler of a PIN dialog on NewRequestInterFlActivity3. It stores the trimmed PIN on the
 * activity, then flags an empty entry, or submits when the activity's internetAvailable flag is
 * set, or else warns offline and leaves the dialog open.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class NetCheckListener implements View.OnClickListener {

    private final NewRequestInterFlActivity3 activity;
    private final Dialog dialog;

    NetCheckListener(NewRequestInterFlActivity3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EditText pinInput = (EditText) dialog.findViewById(R.id.et_pin);
        // Stored even when empty, so activity.pin always holds the last attempt.
        activity.pin = pinInput.getText().toString().trim();
        if (activity.pin.isEmpty()) {
            pinInput.setError("Enter PIN");
        } else if (activity.internetAvailable) {
            dialog.dismiss();
            activity.submitRequest();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
