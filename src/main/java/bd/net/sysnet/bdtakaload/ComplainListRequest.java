package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class ComplainListRequest extends com.b.a.a.o {
    final ComplainActivity activity;

    ComplainListRequest(ComplainActivity complainActivity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        activity = complainActivity;
    }

    @Override
    protected Map a() {
        Map map = new HashMap();
        map.put("KEY_USERKEY", ComplainActivity.userKey);
        map.put("KEY_DEVICE", activity.deviceId);
        map.put("KEY_DATA", activity.response);
        return map;
    }
}
