// Part of the stand-in server (stubs/server): a handler of one path.
package stubserver;

import org.json.JSONObject;

public interface Path {
    JSONObject answer(Call call) throws Exception;
}
