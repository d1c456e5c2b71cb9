package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for the three-month report that carries the credentials stored on the activity.
 */
class ReportThreeMonthRequest extends StringRequest {
	
	final ReportThreeMonthActivity activity;
	
	ReportThreeMonthRequest(ReportThreeMonthActivity ref,int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		activity = ref;
	}

    @Override 
    protected Map getParams() {
        // A new map is made on every call, so the fields are read when this runs rather than when
        // the request is built.
        Map hMap = new HashMap();
        hMap.put("KEY_USERKEY",activity.userKey);
        hMap.put("KEY_DEVICE",activity.deviceId);
        hMap.put("KEY_DATA",activity.encryptedParams);
        return hMap;
    }

}
