/*
 * Click handler that returns from the thirty-day report to SecondActivity with the activity's user
 * key. The NEW_TASK and CLEAR_TASK flags drop the current task's activities, so Back cannot return
 * to the report.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenSecondActivityClickListener2 implements View.OnClickListener {
    final ReportThirtyDayActivity activity;

    OpenSecondActivityClickListener2(ReportThirtyDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

}
