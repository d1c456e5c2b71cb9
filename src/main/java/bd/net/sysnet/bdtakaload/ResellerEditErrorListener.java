package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog and shows the network error's text as a short toast.
 */
class ResellerEditErrorListener implements Response.ErrorListener {
    final ResellerEditActivity activity;

    ResellerEditErrorListener(ResellerEditActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
