package bd.net.sysnet.bdtakaload;

import android.content.DialogInterface;

/**
 * Dialog button handler for SecondActivity that only closes the dialog; cancel() closes it as a
 * cancel, so any cancel listener on it also runs.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    ExitDialogListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
