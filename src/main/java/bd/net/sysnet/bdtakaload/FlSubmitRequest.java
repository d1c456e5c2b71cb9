/*
 * Supplies the form parameters for the flexiload submit call: user key, device id and the prepared
 * requestData payload.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FlSubmitRequest extends StringRequest {
    final NewRequestFlActivity activity;

    FlSubmitRequest(NewRequestFlActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads these values at send time. requestData must already hold the prepared
        // payload when the request is queued, or the stale or null value is sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.requestData);
        return params;
    }
}
