/*
 * Supplies the form parameters for the card screen's operator-list call, which are only the user
 * key and the device id.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CardOperatorRequest extends StringRequest {
    final NewRequestCardActivity activity;

    CardOperatorRequest(NewRequestCardActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads these values when the request is sent, so userKey and deviceId must be set
        // on the activity before it is queued.
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        return params;
    }
}
