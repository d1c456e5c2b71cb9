package bd.net.sysnet.bdtakaload;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FlSubmitClickListener implements View.OnClickListener {
    final NewRequestFlActivity activity;
    final EditText editText;
    final Dialog dialog;

    FlSubmitClickListener(NewRequestFlActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The edit text is copied into dialogInput only in input mode 1. In other modes
        // dialogInput keeps its previous value.
        if (activity.inputMode == 1) {
            activity.dialogInput = editText.getText().toString();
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
