/*
 * Handles a failed amount-list request for NewRequestForPackActivity2 by closing the activity's
 * shared loading dialog and showing the Volley error text in a short toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AmountErrorListener implements Response.ErrorListener {

    private final NewRequestForPackActivity2 activity;

    AmountErrorListener(NewRequestForPackActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity,
                error.toString(), Toast.LENGTH_SHORT).show();
    }
}
