/*
 * Handles a failed this-month report request: the activity's progress dialog is closed, then the
 * Volley error's text, its class and message, appears in a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportThisMonthErrorListener implements Response.ErrorListener {
	
	final ReportThisMonthActivity activity;
	
	ReportThisMonthErrorListener(ReportThisMonthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
        activity.progressDialog.dismiss();
		Toast toast=Toast.makeText(activity.getApplicationContext(), error.toString(),Toast.LENGTH_SHORT);
		toast.show();	
		
	}

}
