package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class RateTariffRequest extends com.b.a.a.o {

    final ResellerRateEditActivity activity;

    RateTariffRequest(ResellerRateEditActivity activity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Values are read from the activity each time this runs, so response must be set before
     * then.
     */
    @Override
    protected Map a() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
