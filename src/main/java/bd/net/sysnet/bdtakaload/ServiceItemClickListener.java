/*
 * Opens the request screen for a tapped entry in the service menu. The tapped position picks the
 * id, name and status from ServiceListController's parallel arrays. Nothing starts when the
 * controller found no connection or the status is 0 or below, and a toast says why. The id chooses
 * the screen, and each launched intent carries the user key, service id and service name.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** Menu Item onClick Action **/
class ServiceItemClickListener implements ItemClickCallback {

	final ServiceListController owner;
	final String userKey;
	
	ServiceItemClickListener(ServiceListController owner, String userKey) {
		this.owner = owner;
		this.userKey = userKey;
	}
	
	/**
	 * position indexes the owner's parallel arrays, so it must come from the list built by
	 * ServiceListController.
	 */
	@Override
	public void onItemClick(View v, int position) {
		// hasInternet is the value ServiceListController sampled in its constructor; this method
		// does not check the network again.
		if(owner.hasInternet){
			if(owner.statuses[position]>0){
			int serviceId  = owner.ids[position];
			String serviceName = owner.names[position];
			if(serviceId == 1){
				Intent intent = new Intent(owner.activity, NewRequestSmsActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				intent.putExtra("KEY_serviceId", serviceId);
				intent.putExtra("KEY_serviceName", serviceName);
				owner.activity.startActivity(intent);
				owner.activity.finish();
			}else if(serviceId == 2){
				Intent intent = new Intent(owner.activity, NewRequestCardActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				intent.putExtra("KEY_serviceId", serviceId);
				intent.putExtra("KEY_serviceName", serviceName);
				owner.activity.startActivity(intent);
				owner.activity.finish();
			}else if(serviceId == 4){
				Intent intent = new Intent(owner.activity, NewRequestBillPayActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				intent.putExtra("KEY_serviceId", serviceId);
				intent.putExtra("KEY_serviceName", serviceName);
				owner.activity.startActivity(intent);
				owner.activity.finish();
			}else if(serviceId == 8 && serviceName =="World"){
				Intent intent = new Intent(owner.activity, NewRequestInterFlActivity1.class);
				intent.putExtra("KEY_userKey", userKey);
				intent.putExtra("KEY_serviceId", serviceId);
				intent.putExtra("KEY_serviceName", serviceName);
				owner.activity.startActivity(intent);
			}else if(serviceId == 8 && serviceName =="Package"){
				Intent intent = new Intent(owner.activity, NewRequestForPackActivity1.class);
				intent.putExtra("KEY_userKey", userKey);
				intent.putExtra("KEY_serviceId", serviceId);
				intent.putExtra("KEY_serviceName", serviceName);
				owner.activity.startActivity(intent);
			}else{
				// Any id other than 1, 2 and 4, and an id 8 row with another name, opens
				// NewRequestFlActivity and finishes the menu activity.
				Intent intent = new Intent(owner.activity, NewRequestFlActivity.class);
				intent.putExtra("KEY_userKey", userKey);
				intent.putExtra("KEY_serviceId", serviceId);
				intent.putExtra("KEY_serviceName", serviceName);
				owner.activity.startActivity(intent);
				owner.activity.finish();
			}
			}else{
				Toast.makeText(owner.activity, owner.names[position]+" is disabled.", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(owner.activity, "No Internet Connection.", Toast.LENGTH_SHORT).show();
		}
	}
}
