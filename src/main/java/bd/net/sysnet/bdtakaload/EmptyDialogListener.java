/*
 * Dialog button handler with an empty body, so clicking it triggers only the dialog's own default
 * handling.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    EmptyDialogListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
