package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows a fixed message; the error object itself is never shown.
 */
class ResellerEditFailureListener implements Response.ErrorListener {
    final ResellerEditActivity activity;

    ResellerEditFailureListener(ResellerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Not add reseller something is error please try again.", Toast.LENGTH_SHORT).show();
    }
}
