package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for its brand and the account bound to this device.
 */
class StartRequest extends com.b.a.a.o {
    final FakeActivity activity;

    StartRequest(FakeActivity activity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map a() {
        Map params = new HashMap();
        params.put("KEY_DEVICE", activity.androidId);
        return params;
    }
}
