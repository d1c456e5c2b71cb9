/*
 * Volley error handler for the reseller list request made by HistoryReportMenu. It dismisses the
 * menu's progress dialog and shows the error text in a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResellerListErrorListener implements Response.ErrorListener {
    final HistoryReportMenu owner;

    ResellerListErrorListener(HistoryReportMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
