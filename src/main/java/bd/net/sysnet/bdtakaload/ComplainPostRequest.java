/*
 * Sends a complaint as a Volley string request whose form body comes from getParams. Volley calls
 * getParams when it builds the body, so the activity's user key, device id and encrypted data are
 * read at send time, not at construction.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ComplainPostRequest extends StringRequest {
    final ComplainNewActivity activity;

    ComplainPostRequest(ComplainNewActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("KEY_USERKEY", this.activity.userKey);
        params.put("KEY_DEVICE", this.activity.deviceId);
        params.put("KEY_DATA", this.activity.encryptedData);

        return params;
    }
}
