/*
 * Volley error callback for reseller row requests: it closes the adapter's progress dialog, then
 * shows the error's text in a long toast using the adapter's context.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;


class ErrorToastListener implements Response.ErrorListener {
    final ResellerViewHolder owner;
    ErrorToastListener(ResellerViewHolder owner){this.owner=owner;}
    @Override
    public void onErrorResponse(VolleyError error) {
        owner.adapter.progressDialog.dismiss();
        Toast.makeText(owner.adapter.context, error.toString(), Toast.LENGTH_LONG).show();
    }
}
