/*
 * Click handler that leaves the reseller report for SecondActivity. It passes the user key as
 * KEY_userKey and clears the current task, so back cannot return to the report.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class OpenSecondFromResellerListener implements View.OnClickListener {
    final ReportResellerActivity activity;
    OpenSecondFromResellerListener(ReportResellerActivity activity){this.activity=activity;}
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
