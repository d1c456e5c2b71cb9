/*
 * Dialog button handler that cancels SecondActivity's current reminderDialog, whichever button it
 * is bound to.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    CancelDialogListener2(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.reminderDialog.cancel();
    }
}
