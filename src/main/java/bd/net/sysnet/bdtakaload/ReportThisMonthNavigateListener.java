/*
 * On a click, returns from the this-month report to SecondActivity and passes the activity's
 * userKey as the "KEY_userKey" extra. NEW_TASK with CLEAR_TASK clears the current task, so Back
 * does not reopen the report.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ReportThisMonthNavigateListener implements View.OnClickListener {
    
    final ReportThisMonthActivity activity;
    
    ReportThisMonthNavigateListener(ReportThisMonthActivity activity)
    {
            this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		
		final Intent intent = new Intent(activity, SecondActivity.class);
		intent.putExtra("KEY_userKey", activity.userKey);	 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		activity.startActivity(intent);		 
	}

}
