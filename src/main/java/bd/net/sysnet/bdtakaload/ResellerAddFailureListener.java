package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows a fixed message; the error's details are never shown.
 */
class ResellerAddFailureListener implements Response.ErrorListener {
    final ResellerAddActivity activity;

    ResellerAddFailureListener(ResellerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Not add reseller something is error please try again.", Toast.LENGTH_SHORT).show();
    }
}
