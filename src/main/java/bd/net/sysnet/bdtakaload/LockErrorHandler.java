/*
 * Handles a failed Volley request on SecondActivity. It closes the activity's progress dialog and
 * shows the error text as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LockErrorHandler implements Response.ErrorListener {
    final SecondActivity activity;

    LockErrorHandler(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
