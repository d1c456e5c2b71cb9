/*
 * Runs as the delayed step of a load-more. It widens the page window, marks the request as a
 * load-more and asks for history again when the stored connected flag is set.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class HistorySmsLoadMoreRunnable implements Runnable {
	final HistorySmsLoadMoreListener listener;
	HistorySmsLoadMoreRunnable(HistorySmsLoadMoreListener listener) {
		this.listener = listener;
	}
    public void run() {
    	// loadCount is raised first so the response counts as load-more. limit grows by 20 per
    	// page, e.g. 20 becomes 40.
    	listener.activity.loadCount = listener.activity.loadCount + 1;
        listener.activity.limit = listener.activity.limit + 20;
        // Clearing refreshing makes the response listener append the new page instead of clearing
        // the list first.
        listener.activity.refreshing = false;
        if(listener.activity.connected){
    		listener.activity.loadHistory();
    	}else{
    		Toast.makeText(listener.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
    	}
    } 
}
