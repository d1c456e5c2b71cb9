package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResellerAddOptionsRequest extends StringRequest {
    final ResellerAddActivity activity;

    ResellerAddOptionsRequest(ResellerAddActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * KEY_OPTION is always the fixed string "pin_len". No KEY_DATA is sent, and the other values
     * are read from the activity on each call.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_OPTION",
                "pin_len");
        return params;
    }
}
