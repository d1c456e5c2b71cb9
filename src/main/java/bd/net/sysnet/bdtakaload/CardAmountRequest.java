/*
 * Builds the form parameters for the card screen's amount-list call from the activity's user key,
 * device id and selected operator id.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CardAmountRequest extends StringRequest {
    final NewRequestCardActivity activity;

    CardAmountRequest(NewRequestCardActivity activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads getParams when it builds the body, so these fields are taken at send time.
        // selectedOperatorId must therefore hold the chosen operator before the request is queued.
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);

        params.put("KEY_OPERATOR", activity.selectedOperatorId);

        return params;
    }
}
