/*
 * POST body for the reseller list request. getParams reads userKey, deviceId and encryptedData
 * from the menu when Volley builds the body, so fetchResellerList sets encryptedData before
 * queueing the request.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ResellerListRequest extends StringRequest {
    final HistoryReportMenu owner;

    ResellerListRequest(HistoryReportMenu owner, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener) {
        super(method, url, stringListener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", owner.userKey);
        params.put("KEY_DEVICE", owner.deviceId);
        params.put("KEY_DATA", owner.encryptedData);
        return params;
    }
}
