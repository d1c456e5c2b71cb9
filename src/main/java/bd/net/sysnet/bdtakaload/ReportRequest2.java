/*
 * POST body for the reseller report request, built when Volley prepares the request body. User
 * key, device id and the already encrypted payload are read from the activity at that moment, so
 * encodedRequest has to be set before the request is queued.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportRequest2 extends StringRequest {
    final ReportResellerActivity activity;

    ReportRequest2(ReportResellerActivity activity, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
