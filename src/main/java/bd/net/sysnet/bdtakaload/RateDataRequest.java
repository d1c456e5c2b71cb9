package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user key, device id and billResponse as KEY_* parameters.
 */
class RateDataRequest extends StringRequest {
	final RateActivity activity;

	RateDataRequest(RateActivity rateactivity, int i, String s, Response.Listener x, Response.ErrorListener w) {
		super(i, s, x, w);
		this.activity = rateactivity;
	}

	protected Map getParams() {
		Map map = new HashMap();
		// The fields are read when this map is built, not when the request is constructed.
		map.put("KEY_USERKEY", this.activity.userKey);
		map.put("KEY_DEVICE", this.activity.deviceId);
		map.put("KEY_DATA", this.activity.billResponse);
		return map;
	}
}
