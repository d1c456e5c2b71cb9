/*
 * Handles a failed access log request by closing the activity's progress dialog, depending on the
 * load state, and toasting the Volley error text.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AccessLogsErrorListener implements Response.ErrorListener {
    final AccessLogsActivity activity;

    AccessLogsErrorListener(AccessLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed only while loadState is below 2; at 2 or above it is left
        // untouched.
        if (activity.loadState < 2) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
