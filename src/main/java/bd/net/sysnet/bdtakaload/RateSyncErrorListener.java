package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.b.a.ac;
import com.b.a.w;

/**
 * Shows the sync failure as a toast after closing the progress dialog.
 */
class RateSyncErrorListener implements w {
	final RateActivity activity;

	RateSyncErrorListener(RateActivity rateactivity) {
		super();
		this.activity = rateactivity;
	}

	public void a(ac VolleyError) {
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity.getApplicationContext(), VolleyError.toString(), 0).show();
	}
}
