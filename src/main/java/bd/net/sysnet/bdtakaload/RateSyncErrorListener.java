/*
 * On a Volley error for the sync request, closes RateActivity's progress dialog and shows the
 * error text in a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;


class RateSyncErrorListener implements Response.ErrorListener {
	final RateActivity activity;

	RateSyncErrorListener(RateActivity activity) {
		super();
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
	}
}
