/*
 * Dialog button handler that closes the device-lock reminder without starting a lock. If the
 * checkbox is ticked, it first stores the reminder flag in MyPref and on the activity.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

class LockReminderDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;
    final CheckBox checkBox;

    LockReminderDialogListener(SecondActivity secondActivity, CheckBox checkBox) {
        activity = secondActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A checked box stops the reminder from showing again.
        if (checkBox.isChecked()) {
            // The flag is set on the activity as well as in preferences, so the running screen
            // sees it without reading MyPref again.
            activity.lockReminder = 1;
            SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putInt("KEY_lock_reminder", 1);
            editor.commit();
        }
        // cancel is used rather than dismiss, so any cancel listener set on the dialog also runs.
        activity.deviceLockDialog.cancel();
    }
}
