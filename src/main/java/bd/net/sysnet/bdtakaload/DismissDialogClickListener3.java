/*
 * Dialog button handler that cancels SecondActivity's reminderDialog. It does the same as
 * CancelDialogListener2.
 */
package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class DismissDialogClickListener3 implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    DismissDialogClickListener3(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.reminderDialog.cancel();
    }
}
