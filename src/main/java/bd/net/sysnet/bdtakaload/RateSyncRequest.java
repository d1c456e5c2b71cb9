package bd.net.sysnet.bdtakaload;

import com.b.a.a.o;
import com.b.a.w;
import com.b.a.x;

import java.util.HashMap;
import java.util.Map;

/**
 * Same parameters as RateDataRequest, but KEY_DATA carries rateSyncResponse.
 */
class RateSyncRequest extends o {
	final RateActivity activity;

	RateSyncRequest(RateActivity rateactivity, int i, String s, x x, w w) {
		super(i, s, x, w);
		this.activity = rateactivity;
	}

	protected Map a() {
		Map map = new HashMap();
		map.put("KEY_USERKEY", this.activity.userKey);
		map.put("KEY_DEVICE", this.activity.deviceId);
		map.put("KEY_DATA", this.activity.rateSyncResponse);
		return map;
	}
}
