/*
 * Handles a failed amount-list request for the card screen by closing its progress dialog and
 * showing the Volley error text in a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CardAmountErrorListener implements Response.ErrorListener {
    final NewRequestCardActivity activity;

    CardAmountErrorListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closing the dialog first means it does not stay on screen after the failure.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
