/*
 * Volley string request for the monthly report. Its form fields are the activity's user key,
 * device id and encoded request, read only when Volley builds the body, not at construction.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportRequest extends StringRequest {
    final ReportLastMonthActivity activity;
    ReportRequest(ReportLastMonthActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener){
        super(method,url,listener,errorListener);this.activity=activity;}
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encodedRequest);
        return params;
    }
}
