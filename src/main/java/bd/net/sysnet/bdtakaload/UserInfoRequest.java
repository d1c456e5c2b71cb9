/*
 * Volley string request that sends SecondActivity's user key, device id and username as form
 * parameters.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UserInfoRequest extends StringRequest {
    final SecondActivity activity;

    UserInfoRequest(SecondActivity secondActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = secondActivity;
    }

    @Override
    protected Map getParams() {
        // The values are read from the activity when Volley encodes the body, not when the request
        // is constructed.
        Map params = new HashMap();

        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_USERNAME", activity.username);
        return params;
    }
}
