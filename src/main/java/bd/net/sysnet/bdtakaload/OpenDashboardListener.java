/*
 * On click, returns from the access-logs screen to SecondActivity and passes the user key along.
 * NEW_TASK with CLEAR_TASK clears the existing task first, so pressing Back on the dashboard will
 * not come back here.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenDashboardListener implements View.OnClickListener {
    final AccessLogsActivity activity;

    OpenDashboardListener(AccessLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
