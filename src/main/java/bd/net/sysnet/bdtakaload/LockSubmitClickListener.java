/*
 * Handles submit in the PIN lock dialog. Once validatePin passes, it records the wanted lock state
 * and the trimmed PIN on SecondActivity, closes the dialog and sends the request.
 */
package bd.net.sysnet.bdtakaload;

import android.view.View;

class LockSubmitClickListener implements View.OnClickListener {
    final SecondActivity activity;

    LockSubmitClickListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.validatePin()) {
            // An invalid PIN leaves the dialog open and sends nothing.
            return;
        }
        // A checked box asks the server to lock the account, an unchecked one to unlock it.
        activity.lockFlag = activity.lockCheckBox.isChecked() ? 1 : 0;
        // Because the PIN is trimmed, leading or trailing spaces never reach the server.
        activity.userPin = activity.pinLockInput.getText().toString().trim();
        activity.pinLockDialog.dismiss();
        activity.submitLock();
    }
}
