/*
 * A Volley string request whose form parameters are read from the activity when Volley asks for
 * the body. userKey, deviceId and the already encrypted payload go under KEY_USERKEY, KEY_DEVICE
 * and KEY_DATA, so those fields must be set before the request is queued.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

	class HistoryBillRequest extends StringRequest {
		final HistoryBillActivity activity;
		HistoryBillRequest(HistoryBillActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
			super(method, url, responseListener, errorListener);
			this.activity = activity;
		}
		protected Map<String, String> getParams() { 
	        Map<String, String>  params = new HashMap<String, String>();
	        params.put("KEY_USERKEY", activity.userKey);
	        params.put("KEY_DEVICE", activity.deviceId);
	        params.put("KEY_DATA", activity.encryptedData); 
	        return params; 
	    }
	}
