package bd.net.sysnet.bdtakaload;

import com.b.a.a.o;
import com.b.a.w;
import com.b.a.x;

import java.util.HashMap;
import java.util.Map;

class HistoryReceiveRequest extends o {

    final HistoryReceiveActivity activity;

    HistoryReceiveRequest(HistoryReceiveActivity activity, int method, String url, x listener, w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Returns a new map on each call with the user key, device id and activity.data under these
     * fixed KEY_ names.
     */
    @Override
    protected Map a() {
        Map params = new HashMap();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.data);
        return params;
    }
}
