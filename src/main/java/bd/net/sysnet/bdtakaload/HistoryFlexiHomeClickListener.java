/*
 * Handles the home button on the flexi history screen. It starts SecondActivity with the user key
 * under KEY_userKey, and the new-task and clear-task flags replace the current task with a fresh
 * one rooted there.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class HistoryFlexiHomeClickListener implements View.OnClickListener {
	final HistoryFlexiActivity activity;
	HistoryFlexiHomeClickListener(HistoryFlexiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SecondActivity.class);
		intent.putExtra("KEY_userKey", activity.userKey);
		//close all activities if user click home button
	  	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
	  	    Intent.FLAG_ACTIVITY_CLEAR_TASK);
	  	activity.startActivity(intent);
	}
	
}
