/*
 * Click handler for the PIN reminder. It cancels SecondActivity's reminderDialog first, then opens
 * PinActivity with the user key; SecondActivity stays on the back stack.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenPinClickListener implements View.OnClickListener {
    final SecondActivity activity;

    OpenPinClickListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(View view) {
        activity.reminderDialog.cancel();
        Intent intent = new Intent(activity, PinActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        activity.startActivity(intent);
    }
}
