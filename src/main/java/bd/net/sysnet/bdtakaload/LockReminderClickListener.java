/*
 * Handles the click on the device-lock reminder that leads on to locking. A ticked box records the
 * reminder as seen in the activity and in MyPref. The reminder then closes and the PIN lock dialog
 * opens with lock pre-ticked.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class LockReminderClickListener implements View.OnClickListener {
    final SecondActivity activity;
    final CheckBox checkBox;

    LockReminderClickListener(SecondActivity secondActivity, CheckBox checkBox) {
        activity = secondActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (checkBox.isChecked()) {
            activity.lockReminder = 1;
            SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putInt("KEY_lock_reminder", 1);
            // commit writes synchronously, so the flag is stored before the dialogs switch.
            editor.commit();
        }
        activity.deviceLockDialog.dismiss();
        activity.showLockDialog();
        // The box is ticked after showLockDialog, so the dialog opens proposing a lock, which
        // LockSubmitClickListener turns into lockFlag 1.
        activity.lockCheckBox.setChecked(true);
    }
}
