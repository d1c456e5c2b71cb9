/*
 * Runs as a posted task for a first load or a refresh. It calls loadHistory when the activity's
 * connected flag is set and otherwise shows a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class HistorySmsLoadRunnable implements Runnable {
		final HistorySMSActivity activity;
		HistorySmsLoadRunnable(HistorySMSActivity activity) {
			this.activity = activity;
		}
	    public void run() {
	        // connected is a stored flag and is not rechecked before loading.
	        if(activity.connected){
	    		activity.loadHistory();
	    	}else{
	    		Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
	    	}
	    } 
	}
