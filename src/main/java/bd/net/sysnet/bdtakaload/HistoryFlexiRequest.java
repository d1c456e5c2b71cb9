package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class HistoryFlexiRequest extends StringRequest {

    final HistoryFlexiActivity activity;

    HistoryFlexiRequest(HistoryFlexiActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Returns a new map on each call with the user key, device id and activity.encryptedData under
     * these fixed KEY_ names.
     */
    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedData);
        return params;
    }
}
