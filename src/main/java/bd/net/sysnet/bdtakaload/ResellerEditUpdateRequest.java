package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class ResellerEditUpdateRequest extends com.b.a.a.o {
    final ResellerEditActivity activity;

    ResellerEditUpdateRequest(ResellerEditActivity re, int method, String url, com.b.a.x<String> listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        activity = re;
    }

    /**
     * Sends the same three fields as ResellerEditRequest, with encodedRequest read from the
     * activity on each call.
     */
    @Override
    protected Map<String, String> a() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
