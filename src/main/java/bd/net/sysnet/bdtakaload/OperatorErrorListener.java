/*
 * Volley failure callback for the operator-list request; it closes the activity's loading dialog
 * and shows the error text in a long toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OperatorErrorListener implements Response.ErrorListener {

    private final NewRequestInterFlActivity2 activity;

    OperatorErrorListener(NewRequestInterFlActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_LONG).show();
    }
}
