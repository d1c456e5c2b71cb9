package bd.net.sysnet.bdtakaload;

import java.util.HashMap;
import java.util.Map;

class ProfileRequest extends com.b.a.a.o {
    final ProfileActivity activity;

    ProfileRequest(ProfileActivity activity, int method, String url, com.b.a.x listener, com.b.a.w errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> a() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.responseText);
        return params;
    }
}
