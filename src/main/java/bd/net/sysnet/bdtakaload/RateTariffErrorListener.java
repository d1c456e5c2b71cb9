/*
 * Volley error callback for the tariff load, which closes the progress dialog and shows the
 * error's toString text as a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RateTariffErrorListener implements Response.ErrorListener {

    final ResellerRateEditActivity activity;

    RateTariffErrorListener(ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
