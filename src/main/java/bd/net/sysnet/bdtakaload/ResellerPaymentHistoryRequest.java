package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class ResellerPaymentHistoryRequest extends com.b.a.a.o {
    final ResellerPaymentHistoryActivity activity;

    ResellerPaymentHistoryRequest(ResellerPaymentHistoryActivity rph, int method, String url, com.b.a.x<String> listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        activity = rph;
    }

    /**
     * KEY_DATA is encodedRequest exactly as the activity holds it when this runs, read fresh on
     * each call.
     */
    @Override
    protected Map<String, String> a() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
