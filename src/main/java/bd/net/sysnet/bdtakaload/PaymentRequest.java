/*
 * Volley POST request for submitting a payment. Volley calls getParams to build the form body,
 * which carries the adapter's user key, device id and the encryptedData string that
 * ResellerViewHolder.submitPayment stores just before queuing.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PaymentRequest extends StringRequest {
    final ResellerViewHolder holder;

    PaymentRequest(ResellerViewHolder viewHolder, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        holder = viewHolder;
    }

    @Override
    protected Map getParams() {
        Map<String,String> params = new HashMap<>();
        params.put("KEY_USERKEY",holder.adapter.userKey);
        params.put("KEY_DEVICE",holder.adapter.deviceId);
        params.put("KEY_DATA",holder.adapter.encryptedData);
        return params;
    }
}
