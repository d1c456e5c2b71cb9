/*
 * Volley string request for a rate sync, with its form parameters built from RateActivity fields
 * each time Volley asks for them.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Same parameters as RateDataRequest, but KEY_DATA carries encodedSyncRequest.
 */
class RateSyncRequest extends StringRequest {
	final RateActivity activity;

	RateSyncRequest(RateActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	/**
	 * Fields are read at call time, so encodedSyncRequest must be set on the activity before the
	 * request is sent.
	 */
	protected Map getParams() {
		Map params = new HashMap();
		params.put("KEY_USERKEY", this.activity.userKey);
		params.put("KEY_DEVICE", this.activity.deviceId);
		params.put("KEY_DATA", this.activity.encodedSyncRequest);
		return params;
	}
}
