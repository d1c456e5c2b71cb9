/*
 * On a click, leaves the reseller-add screen for SecondActivity, passing the activity's userKey as
 * the "KEY_userKey" extra and clearing the current task so Back does not reopen this screen.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;

class ResellerAddNavigateListener implements View.OnClickListener {
	
	final ResellerAddActivity activity;
	
	ResellerAddNavigateListener(ResellerAddActivity activity)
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
