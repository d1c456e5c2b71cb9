/*
 * Supplies the form fields Volley sends with the thirty-day report request. getParams reads the
 * activity's userKey, deviceId and encodedRequest when Volley builds the body, so they must be set
 * before the request runs.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportThirtyDayRequest extends StringRequest {
	
	final ReportThirtyDayActivity activity;
	
	ReportThirtyDayRequest(ReportThirtyDayActivity activity,int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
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
