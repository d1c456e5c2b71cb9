package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form parameters for the country request.
 */
class CountryRequest extends com.b.a.a.o {

    private final NewRequestInterFlActivity1 activity;

    CountryRequest(NewRequestInterFlActivity1 activity, int method, String url, com.b.a.x responseListener, com.b.a.w errorListener){
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> a() {
        // Read from the activity when this method runs, so encryptedRequestBody must already hold
        // the body.
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY",
                activity.userKey);
        params.put("KEY_DEVICE",
                activity.deviceId);
        params.put("KEY_DATA", activity.encryptedRequestBody);

        return params;
    }
}
