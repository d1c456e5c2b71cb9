package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class RateTariffRequest extends StringRequest {

    final ResellerRateEditActivity activity;

    RateTariffRequest(ResellerRateEditActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Values are read from the activity each time this runs, so encodedTariffRequest must be set
     * before then.
     */
    @Override
    protected Map getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encodedTariffRequest);
        return params;
    }
}
