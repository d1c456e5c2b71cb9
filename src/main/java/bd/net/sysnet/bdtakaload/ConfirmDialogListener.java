/*
 * Dialog button handler for SecondActivity that dismisses the dialog first and then calls the
 * activity's logout().
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    ConfirmDialogListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.logout();
    }
}
