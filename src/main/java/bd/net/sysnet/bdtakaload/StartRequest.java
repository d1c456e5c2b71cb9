package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for its brand and the account bound to this device.
 */
class StartRequest extends StringRequest {
    final FakeActivity activity;

    StartRequest(FakeActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("KEY_DEVICE", activity.androidId);
        return params;
    }
}
