/*
 * Handles a failed payment request: it dismisses the adapter's shared progress dialog, shown
 * before queuing, and shows the Volley error text as a long toast.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaymentErrorListener implements Response.ErrorListener {
    final ResellerViewHolder holder;

    PaymentErrorListener(ResellerViewHolder viewHolder){
        this.holder = viewHolder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        holder.adapter.progressDialog.dismiss();
        Toast.makeText(holder.adapter.context,error.toString(),Toast.LENGTH_LONG).show();
    }
}
