package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class SmsRequest extends com.b.a.a.o {
    final NewRequestSmsActivity activity;

    SmsRequest(NewRequestSmsActivity activity, int method, String url, com.b.a.x responseListener, com.b.a.w errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> a() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
