package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for the thirty-day report that carries the credentials held on the activity.
 */
class ReportThirtyDayRequest extends com.b.a.a.o {
	
	final ReportThirtyDayActivity activity;
	
	ReportThirtyDayRequest(ReportThirtyDayActivity ref,int method, String url,
			com.b.a.x<String> listener, com.b.a.w errorListener) {
		super(method, url, listener, errorListener);
		activity = ref;
	}

	    @Override 
	    protected Map a() {
	        // The map is built on each call, so it carries the activity's values at that moment
	        // rather than at construction.
	        Map hMap = new HashMap();
	        hMap.put("KEY_USERKEY",activity.userKey);
	        hMap.put("KEY_DEVICE",activity.deviceId);
	        hMap.put("KEY_DATA",activity.encodedRequest);
	        return hMap;
	    }

}
