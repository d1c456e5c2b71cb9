/*
 * Runs a load of the activity's access logs only when networkAvailable is set; otherwise it shows
 * a short "No Internet Connection." toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class AccessLogsLoadRunnable implements Runnable {
	final AccessLogsActivity activity;
	AccessLogsLoadRunnable(AccessLogsActivity activity) {
		this.activity = activity;
	}
    public void run() {
        if(activity.networkAvailable){
    		activity.loadAccessLogs();
    	}else{
    		Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
    	}
    } 
}
