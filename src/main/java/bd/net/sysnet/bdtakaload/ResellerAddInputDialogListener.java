package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Copies the four dialog inputs into the activity's fields when a dialog button is pressed.
 */
class ResellerAddInputDialogListener implements DialogInterface.OnClickListener {
    final ResellerAddActivity activity;
    final EditText fullnameInput;
    final EditText mobileInput;
    final EditText emailInput;
    final EditText noteInput;

    ResellerAddInputDialogListener(ResellerAddActivity activity, EditText fullnameInput, EditText mobileInput, EditText emailInput, EditText noteInput) {
        this.activity = activity;
        this.fullnameInput = fullnameInput;
        this.mobileInput = mobileInput;
        this.emailInput = emailInput;
        this.noteInput = noteInput;
    }

    /**
     * The button index is ignored, so any button stores all four texts before the dialog is
     * cancelled.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.fullName=fullnameInput.getText().toString();
        activity.mobile=mobileInput.getText().toString();
        activity.email=emailInput.getText().toString();
        activity.note=noteInput.getText().toString();
        dialog.cancel();
    }
}
