/*
 * Handles the server's reply to a rate sync for a reseller's rates screen. The body is decrypted
 * with AesCipher, parsed as JSON, and its "success" code picks the outcome. Success reopens the
 * screen for the same reseller, 0 only shows the server's message, and any other code sends the
 * user to FakeActivity. The handler reads progressDialog, userKey, resellerId and resellerName
 * from the activity it was built with.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * After a rate sync the reseller's rates screen is opened again, so it shows the copied rates.
 */
class SyncRateResponseHandler implements Response.Listener {
    final ResellerRateEditActivity activity;

    SyncRateResponseHandler(ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Listener hands over an Object. The request must deliver a String, because this
        // cast runs outside the try below.
        onResponse((String) response);
    }

    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            // Decrypting and parsing happen inside the try, so a bad body or a missing "success"
            // key only ends in the exception toast at the catch.
            JSONObject jsonObject = new JSONObject(new String(new AesCipher().decrypt(response)));
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // The server's "error" field is shown on success too, so it carries the message
                // for every outcome.
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, ResellerRateEditActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_rsId", activity.resellerId);
                intent.putExtra("KEY_rsName", activity.resellerName);
                activity.startActivity(intent);
                // Finishing after the restart leaves one copy of the rates screen, now showing the
                // copied rates.
                activity.finish();
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every screen of the current task, so
                // FakeActivity becomes the only one left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
