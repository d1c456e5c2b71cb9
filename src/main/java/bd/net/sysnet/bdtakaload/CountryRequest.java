/*
 * Builds a Volley string request whose form parameters are read from NewRequestInterFlActivity1
 * when the request is sent: the user key, the device id and the encrypted request body.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CountryRequest extends StringRequest {

    private final NewRequestInterFlActivity1 activity;

    CountryRequest(NewRequestInterFlActivity1 activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener){
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley calls this while building the body, so the activity's fields must be set before
     * queuing; the map is only sent for methods that carry a body, such as POST.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("KEY_USERKEY",
                activity.userKey);
        params.put("KEY_DEVICE",
                activity.deviceId);
        params.put("KEY_DATA", activity.encryptedRequestBody);

        return params;
    }
}
