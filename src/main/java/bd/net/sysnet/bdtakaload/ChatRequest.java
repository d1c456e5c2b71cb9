/*
 * Volley string request whose form body is built from three fields of the chat activity. The
 * fields are read when Volley asks for the parameters, not when the request is constructed, so
 * they are sent as they stand at send time.
 */
package bd.net.sysnet.bdtakaload;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the chat activity's user key, device id and encrypted data as three form fields.
 */
class ChatRequest extends StringRequest {
    final ChatActivity activity;
    ChatRequest(ChatActivity activity, int method,String url,Response.Listener listener,Response.ErrorListener errorListener){super(method,url,listener,errorListener);this.activity=activity;}
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICE", activity.deviceId);
        params.put("KEY_DATA", activity.encryptedData);
        return params;
   }
}
