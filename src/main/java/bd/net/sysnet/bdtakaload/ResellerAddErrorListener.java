package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows the network error's text as a short toast.
 */
class ResellerAddErrorListener implements Response.ErrorListener {
    final ResellerAddActivity activity;

    ResellerAddErrorListener(ResellerAddActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
