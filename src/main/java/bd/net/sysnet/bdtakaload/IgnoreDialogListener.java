/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else, whichever
 * button was pressed.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    IgnoreDialogListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
