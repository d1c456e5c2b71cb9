/*
 * Builds a Volley string request whose form parameters are read from NewRequestForPackActivity2
 * when the request is sent: the user key, the device id and the encrypted amount body.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AmountRequest extends StringRequest {

    private final NewRequestForPackActivity2 activity;

    AmountRequest(NewRequestForPackActivity2 activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener){
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley calls this while building the request body, so the activity's fields must be set
     * before the request is queued; the map is only sent for methods that carry a body, such as
     * POST.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY",
                activity.userKey);
        params.put("KEY_DEVICE",
                activity.deviceId);

        params.put("KEY_DATA", activity.encryptedAmountBody);

        return params;
    }
}
