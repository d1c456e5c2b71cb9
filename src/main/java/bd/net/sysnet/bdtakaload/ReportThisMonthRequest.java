/*
 * Supplies the form fields for the this-month report request. Volley calls getParams while
 * building the body, and it reads userKey, deviceId and encodedRequest from the activity at that
 * point, so they must be set before the request runs.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportThisMonthRequest extends StringRequest {
	
	final ReportThisMonthActivity activity;
	
	ReportThisMonthRequest(ReportThisMonthActivity activity,int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

    @Override 
    protected Map getParams() {
        Map params = new HashMap();
        params.put("KEY_USERKEY",activity.userKey);
        params.put("KEY_DEVICE",activity.deviceId);
        params.put("KEY_DATA",activity.encodedRequest);
        return params;
    }

}
