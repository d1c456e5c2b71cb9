/*
 * Volley string request that posts the activity's userKey, deviceId and encodedRequest as the form
 * fields KEY_USERKEY, KEY_DEVICE and KEY_DATA. The fields are read when Volley builds the body, so
 * they must be set before the request is sent.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RateTariffRefreshRequest extends StringRequest {

    final ResellerRateEditActivity activity;

    RateTariffRefreshRequest(ResellerRateEditActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
