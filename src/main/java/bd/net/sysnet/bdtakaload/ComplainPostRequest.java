package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class ComplainPostRequest extends com.b.a.a.o {
    final ComplainNewActivity activity;

    ComplainPostRequest(ComplainNewActivity activity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map a() {
        Map params = new HashMap();
        params.put("KEY_USERKEY", this.activity.userKey);
        params.put("KEY_DEVICE", this.activity.deviceId);
        params.put("KEY_DATA", this.activity.response);

        return params;
    }
}
