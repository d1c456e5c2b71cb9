/*
 * Volley error callback for the monthly report request: it closes the activity's progress dialog
 * so the spinner does not stay on screen, then shows the error text in a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;


class ReportErrorListener implements Response.ErrorListener {
    final ReportLastMonthActivity activity;
    ReportErrorListener(ReportLastMonthActivity activity){this.activity=activity;}
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
