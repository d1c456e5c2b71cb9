/*
 * Volley error handler for the pack operator-list call: it hides the progress dialog and shows the
 * error text.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PackOperatorErrorListener implements Response.ErrorListener {
    final NewRequestForPackActivity1 activity;

    PackOperatorErrorListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        // The activity itself is used as the toast context, rather than the application context.
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
