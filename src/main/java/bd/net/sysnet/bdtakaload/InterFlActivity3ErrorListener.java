/*
 * Handles a failed Volley request made by NewRequestInterFlActivity3. It closes the activity's
 * progress dialog and shows the error text as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InterFlActivity3ErrorListener implements Response.ErrorListener {

    private final NewRequestInterFlActivity3 activity;

    InterFlActivity3ErrorListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog closes first, so it never stays on screen after a failure.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
