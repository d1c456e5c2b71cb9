/*
 * Volley string request for one page of complaints. It sends the static user key, the activity's
 * device id and its encryptedData as form parameters.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ComplainListRequest extends StringRequest {
    final ComplainActivity activity;

    ComplainListRequest(ComplainActivity complainActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = complainActivity;
    }

    @Override
    protected Map getParams() {
        Map map = new HashMap();
        // getParams runs when Volley builds the body, so these fields are read at send time, not
        // when the request is created.
        map.put("KEY_USERKEY", ComplainActivity.userKey);
        map.put("KEY_DEVICE", activity.deviceId);
        map.put("KEY_DATA", activity.encryptedData);
        return map;
    }
}
