/*
 * Volley string request for reseller row actions. Its three form fields come from the row holder's
 * adapter and are read when Volley builds the body, so they carry the adapter's values at send
 * time.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResellerRequest extends StringRequest {
    final ResellerViewHolder owner;
    ResellerRequest(ResellerViewHolder viewHolder, int method, String url, Response.Listener listener, Response.ErrorListener errorListener){
        super(method,url,listener,errorListener);this.owner=viewHolder;}
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY",owner.adapter.userKey);
        params.put("KEY_DEVICE",owner.adapter.deviceId);
        params.put("KEY_DATA",owner.adapter.encryptedData);
        return params;
    }
}
