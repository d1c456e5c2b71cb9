package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class AccessLogsRequest extends com.b.a.a.o {
    final AccessLogsActivity activity;

    AccessLogsRequest(AccessLogsActivity activity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map a() {
        Map params = new HashMap();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
    }
}
