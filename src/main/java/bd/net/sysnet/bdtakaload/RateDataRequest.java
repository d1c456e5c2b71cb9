package bd.net.sysnet.bdtakaload;

import com.b.a.a.o;
import com.b.a.w;
import com.b.a.x;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user key, device id and billResponse as KEY_* parameters.
 */
class RateDataRequest extends o {
	final RateActivity activity;

	RateDataRequest(RateActivity rateactivity, int i, String s, x x, w w) {
		super(i, s, x, w);
		this.activity = rateactivity;
	}

	protected Map a() {
		Map map = new HashMap();
		// The fields are read when this map is built, not when the request is constructed.
		map.put("KEY_USERKEY", this.activity.userKey);
		map.put("KEY_DEVICE", this.activity.deviceId);
		map.put("KEY_DATA", this.activity.billResponse);
		return map;
	}
}
