/*
 * Button handler that cancels SecondActivity's PIN lock dialog, whichever button or dialog
 * delivered the click.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    CancelDialogListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.pinLockDialog.cancel();
    }
}
