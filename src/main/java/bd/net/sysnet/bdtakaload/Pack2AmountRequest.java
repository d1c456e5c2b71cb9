/*
 * Supplies the form parameters for the pack amount-list call: user key, device id and the
 * encrypted body stored on the activity.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class Pack2AmountRequest extends StringRequest {
    final NewRequestForPackActivity2 activity;

    Pack2AmountRequest(NewRequestForPackActivity2 activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Volley reads the user key and device id from the activity at send time, together with
        // the body below.
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        // Sends encryptedAmountBody. It is read at this call, so it must be set first.
        params.put("KEY_DATA", activity.encryptedAmountBody);
        return params;
    }
}
