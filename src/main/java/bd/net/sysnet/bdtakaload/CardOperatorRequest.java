package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class CardOperatorRequest extends com.b.a.a.o {
    final NewRequestCardActivity activity;

    CardOperatorRequest(NewRequestCardActivity activity, int method, String KEY_URL_OPERATOR, com.b.a.x<String> responseOperatorListener, com.b.a.w errorListener) {
        super(method, KEY_URL_OPERATOR, responseOperatorListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> a() {
        // Sends the activity's user key and device id. Both are read when this method runs, not
        // when the request is constructed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        return params;
    }
}
