package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form parameters for the amount request.
 */
class AmountRequest extends com.b.a.a.o {

    private final NewRequestForPackActivity2 activity;

    AmountRequest(NewRequestForPackActivity2 activity, int method, String url, com.b.a.x responseListener, com.b.a.w errorListener){
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> a() {
        // The values are read from the activity each time this method runs. encryptedAmountBody
        // must therefore already hold the body.
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY",
                activity.userKey);
        params.put("KEY_DEVICE",
                activity.deviceId);

        params.put("KEY_DATA", activity.encryptedAmountBody);

        return params;
    }
}
