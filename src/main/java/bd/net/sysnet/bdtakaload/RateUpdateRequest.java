/*
 * Volley string request for a rate update that posts the activity's userKey, deviceId and
 * encodedRequest as KEY_USERKEY, KEY_DEVICE and KEY_DATA. It sends the same three fields as
 * RateTariffRefreshRequest, including the shared encodedRequest.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RateUpdateRequest extends StringRequest {

    final ResellerRateEditActivity activity;

    RateUpdateRequest(ResellerRateEditActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map getParams() {
        // A new map is built on each call, so the body holds the activity's field values at that
        // moment.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // Sends activity.encodedRequest, which updateRate fills. The value is read when this
        // method runs.
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
