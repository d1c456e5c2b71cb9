/*
 * Sends the user to SecondActivity and passes along the current user key.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class FlOpenSecondClickListener implements View.OnClickListener {
    final NewRequestFlActivity activity;

    FlOpenSecondClickListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // NEW_TASK combined with CLEAR_TASK drops this screen and its back stack, so
        // SecondActivity becomes the only activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
