package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HistoryCardErrorListener implements Response.ErrorListener {
		final HistoryCardActivity activity;
		HistoryCardErrorListener(HistoryCardActivity activity) {
			this.activity = activity;
		}
	    @Override
	    public void onErrorResponse(VolleyError error) {
	    	activity.swipeRefresh.setRefreshing(false);
	    	// Only the first load, with loadCount below 2, closes the dialog.
	    	if(activity.loadCount < 2){
				activity.progressDialog.dismiss();
			}
	    	// A failed page drops its loading row and its step, so the next scroll asks for it again.
	    	if (activity.adapter.dropLoadingRow()) {
	    	    activity.limit = activity.limit - 20;
	    	}
	    	Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
	    }
	}
