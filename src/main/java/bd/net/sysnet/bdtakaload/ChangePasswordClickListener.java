/*
 * Click handler on the reminder dialog of SecondActivity that opens PasswordActivity for the same
 * userKey.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final SecondActivity activity;

    ChangePasswordClickListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(View view) {
        // The reminder dialog is cancelled first, so it is not left showing behind
        // PasswordActivity.
        activity.reminderDialog.cancel();
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        activity.startActivity(intent);
    }
}
