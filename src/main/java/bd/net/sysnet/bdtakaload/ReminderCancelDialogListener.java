package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

class ReminderCancelDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    ReminderCancelDialogListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.deviceLockDialog.cancel();
    }
}
