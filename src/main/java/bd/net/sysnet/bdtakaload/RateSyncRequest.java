package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Same parameters as RateDataRequest, but KEY_DATA carries rateSyncResponse.
 */
class RateSyncRequest extends StringRequest {
	final RateActivity activity;

	RateSyncRequest(RateActivity rateactivity, int i, String s, Response.Listener x, Response.ErrorListener w) {
		super(i, s, x, w);
		this.activity = rateactivity;
	}

	protected Map getParams() {
		Map map = new HashMap();
		map.put("KEY_USERKEY", this.activity.userKey);
		map.put("KEY_DEVICE", this.activity.deviceId);
		map.put("KEY_DATA", this.activity.rateSyncResponse);
		return map;
	}
}
