/*
 * Opens SecondActivity with the user key under KEY_userKey. NEW_TASK with CLEAR_TASK empties the
 * current task, so Back cannot return to this receive history screen.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class HistoryReceiveSecondClickListener implements View.OnClickListener {

    final HistoryReceiveActivity activity;

    HistoryReceiveSecondClickListener(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
