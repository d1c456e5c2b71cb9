/*
 * Volley error handler for the reseller report request. It dismisses the activity's progress
 * dialog, then shows the error's text in a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener2 implements Response.ErrorListener {
    final ReportResellerActivity activity;

    ReportErrorListener2(ReportResellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
