package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;


/**
 * Shows the request failure as a toast after closing the progress dialog.
 */
class RateErrorListener implements Response.ErrorListener {
	final RateActivity activity;

	RateErrorListener(RateActivity rateactivity) {
		super();
		this.activity = rateactivity;
	}

	public void onErrorResponse(VolleyError VolleyError) {
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity.getApplicationContext(), VolleyError.toString(), 0).show();
	}
}
