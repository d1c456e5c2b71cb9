package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for the total report that carries the credentials stored on the activity.
 */
class ReportTotalRequest extends StringRequest {
	
	final ReportTotalActivity activity;
	
	ReportTotalRequest(ReportTotalActivity ref,int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		activity = ref;
	}

    @Override 
    protected Map getParams() {
        // Built on each call, so it uses the activity's field values at that moment.
        Map hMap = new HashMap();
        hMap.put("KEY_USERKEY",activity.userKey);
        hMap.put("KEY_DEVICE",activity.deviceId);
        hMap.put("KEY_DATA",activity.encryptedParams);
        return hMap;
    }

}
