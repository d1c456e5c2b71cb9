package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FlSubmitClickListener implements View.OnClickListener {
    final NewRequestFlActivity activity;
    final EditText pinInput;
    final Dialog dialog;

    FlSubmitClickListener(NewRequestFlActivity activity, EditText pinInput, Dialog dialog) {
        this.activity = activity;
        this.pinInput = pinInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The PIN field is copied into pin only in input mode 1. In other modes pin keeps
        // its previous value.
        if (activity.inputMode == 1) {
            activity.pin = pinInput.getText().toString();
        }
        // When offline, the dialog stays open, so the user keeps the input and can retry.
        if (activity.isConnected) {
            dialog.dismiss();
            activity.sendRequest();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
