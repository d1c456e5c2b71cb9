/*
 * Volley string request for the rate list, with its form parameters built from RateActivity
 * fields.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user key, device id and encodedBillRequest as KEY_* parameters.
 */
class RateDataRequest extends StringRequest {
	final RateActivity activity;

	RateDataRequest(RateActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	/**
	 * The fields are read each time Volley asks for the body, so values set on the activity after
	 * construction but before sending are used.
	 */
	protected Map getParams() {
		Map params = new HashMap();
		params.put("KEY_USERKEY", this.activity.userKey);
		params.put("KEY_DEVICE", this.activity.deviceId);
		params.put("KEY_DATA", this.activity.encodedBillRequest);
		return params;
	}
}
