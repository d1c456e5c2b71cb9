/*
 * Called by Volley when the country-list request fails; it closes the activity's loading dialog
 * and shows the error's text in a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CountryErrorListener implements Response.ErrorListener {

    private final NewRequestInterFlActivity1 activity;

    CountryErrorListener(NewRequestInterFlActivity1 activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
