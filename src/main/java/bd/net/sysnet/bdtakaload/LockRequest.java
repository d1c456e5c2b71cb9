package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class LockRequest extends com.b.a.a.o {
    final SecondActivity activity;

    LockRequest(SecondActivity secondActivity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        activity = secondActivity;
    }

    @Override
    protected Map a() {
        Map map = new HashMap();

        map.put("KEY_USERKEY", activity.userKey);
        map.put("KEY_DEVICE", activity.deviceId);
        map.put("KEY_DATA", activity.encryptedPayload);
        return map;
    }
}
