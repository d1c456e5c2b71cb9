/*
 * Handles a failed complaint request from Volley by closing the owning activity's progress dialog,
 * so the screen is usable again, and then showing the error's text in a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ComplainErrorListener implements Response.ErrorListener {
    final ComplainNewActivity activity;

    ComplainErrorListener(ComplainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
