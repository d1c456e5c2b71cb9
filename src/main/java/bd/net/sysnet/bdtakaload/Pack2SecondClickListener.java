/*
 * Sends the user to SecondActivity from the pack amount screen and keeps the user key.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class Pack2SecondClickListener implements View.OnClickListener {
    final NewRequestForPackActivity2 activity;

    Pack2SecondClickListener(NewRequestForPackActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // This clears the current task, so the pack screens are no longer reachable with Back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

    }
}
