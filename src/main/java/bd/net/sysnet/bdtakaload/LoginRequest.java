/*
 * Builds the encrypted sign-in payload once, in the constructor, from the stored credentials and
 * the PIN field. It then posts the payload with the device id as form fields.
 */
package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with the device's stored user name and password and the PIN typed in the dialog.
 */
class LoginRequest extends StringRequest {
    final FakeActivity activity;
    private String encryptedData;

    /**
     * Encrypts the credentials here, on the main thread, since the cipher makes an activity to
     * read the key from.
     */
    LoginRequest(FakeActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;

        // The encrypted text is HashMap.toString output in the form {key=value, ...} in hash
        // order, not JSON.
        Map data = new HashMap();
        data.put("KEY_USERNAME", activity.userName);
        data.put("KEY_PASSWORD", activity.password);
        // The PIN is read when the request is built, so later edits to the field do not change
        // what is sent.
        data.put("KEY_PIN", activity.pinInput.getText().toString().trim());
        try {
            encryptedData = AesCipher.toHex(new AesCipher().encrypt(data.toString()));
        } catch (Exception e) {
            // If encryption fails, a toast is shown and encryptedData stays null for getParams.
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Map getParams() {
        Map params = new HashMap();
        params.put("KEY_DEVICE", activity.androidId);
        params.put("KEY_DATA", encryptedData);
        return params;
    }
}
