package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResellerPaymentHistoryRequest extends StringRequest {
    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryRequest(ResellerPaymentHistoryActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * KEY_DATA is encodedRequest exactly as the activity holds it when this runs, read fresh on
     * each call.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
