// Part of the stand-in server (stubs/server): one request as a path handler sees it.
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class Call {
    public final String path;
    public final Map<String, String> form;
    public final Map<String, String> data;
    public final JSONObject account;
    public final Store store;
    /** The caller's address as the server saw it. */
    public final String ip;

    Call(String path, Map<String, String> form, Map<String, String> data, JSONObject account, Store store, String ip) {
        this.path = path;
        this.form = form;
        this.data = data;
        this.account = account;
        this.store = store;
        this.ip = ip;
    }

    public String get(String key) {
        return data.containsKey(key) ? data.get(key) : form.get(key);
    }

    public JSONObject ok() throws JSONException {
        return new JSONObject().put("success", 1);
    }

    public JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("success", 0).put("error", message);
    }
}
