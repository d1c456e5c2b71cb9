package bd.net.sysnet.bdtakaload;

import com.b.a.a.o;
import com.b.a.w;
import com.b.a.x;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the chat activity's user key, device id and response as three form fields.
 */
class ChatRequest extends o {
    final ChatActivity activity;
    ChatRequest(ChatActivity ca0, int int0,String str0,x listener0,w lister1){super(int0,str0,listener0,lister1);this.activity=ca0;}
    @Override
    protected Map<String, String> a() {
        // Built fresh on each call, so it carries the activity's field values at that moment.
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.response);
        return params;
   }
}
