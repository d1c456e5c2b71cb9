package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class InterFlActivity2Request extends com.b.a.a.o {

    private final NewRequestInterFlActivity2 activity;

    InterFlActivity2Request(NewRequestInterFlActivity2 activity, int method, String url, com.b.a.x responseListener, com.b.a.w errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> a() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedRequestBody);
        return params;
    }
}
