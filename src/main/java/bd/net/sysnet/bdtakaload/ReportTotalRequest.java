/*
 * Supplies the form fields for the total report request. Volley calls getParams while building the
 * body, and it reads userKey, deviceId and encryptedParams from the activity at that moment, so
 * they must be set before the request runs.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ReportTotalRequest extends StringRequest {
	
	final ReportTotalActivity activity;
	
	ReportTotalRequest(ReportTotalActivity activity,int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

    @Override 
    protected Map getParams() {
        Map params = new HashMap();
        params.put("KEY_USERKEY",activity.userKey);
        params.put("KEY_DEVICE",activity.deviceId);
        params.put("KEY_DATA",activity.encryptedParams);
        return params;
    }

}
