package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

class HistorySmsErrorListener implements com.b.a.w {
		final HistorySMSActivity activity;
		HistorySmsErrorListener(HistorySMSActivity activity) {
			this.activity = activity;
		}
	    @Override
	    public void a(com.b.a.ac error) {
	    	activity.swipeRefresh.setRefreshing(false);
	    	// Only the first load, with loadCount below 2, closes the dialog.
	    	if(activity.loadCount < 2){
				activity.progressDialog.dismiss();
			}
	    	// A failed page drops its loading row and its step, so the next scroll asks for it again.
	    	if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
	    	    activity.limit = activity.limit - 20;
	    	    activity.items.remove(activity.items.size() - 1);
	    	    activity.adapter.notifyItemRemoved(activity.items.size());
	    	}
	    	activity.adapter.setLoaded();
	    	Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
	    }
	}
