/*
 * Reads the PIN from the dialog's et_pin field. If it is non-empty and the activity reports a
 * connection, the handler closes the dialog and calls submitRequest; otherwise it marks the field
 * or shows a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class RetryClickListener implements View.OnClickListener {

    private final NewRequestForPackActivity2 activity;

    private final Dialog dialog;

    RetryClickListener(NewRequestForPackActivity2 activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {

        EditText pinInput = (EditText) dialog.findViewById(R.id.et_pin);
        // The trimmed text is stored on the activity before the checks, so submitRequest reads the
        // PIN from this field.
        activity.pin = pinInput.getText().toString().trim();
        if (activity.pin.isEmpty()) {
            pinInput.setError("Enter PIN");
        } else if (activity.connected) {
            dialog.dismiss();
            activity.submitRequest();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
