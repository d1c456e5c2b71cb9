package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class ResellersRequest extends com.b.a.a.o {
    final ResellersActivity activity;

    ResellersRequest(ResellersActivity activity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map a() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", ResellersActivity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedPayload);
        return params;
    }
}
