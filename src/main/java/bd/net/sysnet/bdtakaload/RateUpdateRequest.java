package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class RateUpdateRequest extends com.b.a.a.o {

    final ResellerRateEditActivity activity;

    RateUpdateRequest(ResellerRateEditActivity activity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map a() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // Sends activity.encodedRequest, which updateRate fills. The value is read when this
        // method runs.
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
