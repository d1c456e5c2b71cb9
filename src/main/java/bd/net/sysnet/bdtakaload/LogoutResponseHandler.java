/*
 * Handles SecondActivity's logout reply. The body is decrypted with AesCipher and parsed as JSON,
 * and its integer "success" field picks the outcome. Code 1 wipes the stored preferences and
 * restarts at FakeActivity in a fresh task. Code 0 shows the server's "error" text and stays. Code
 * 3 and every other code show a message and restart at FakeActivity with the preferences left as
 * they are.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class LogoutResponseHandler implements Response.Listener {
    final SecondActivity activity;

    LogoutResponseHandler(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener receives Object; this forwards it to the String overload, so the reply
        // must be a String.
        onResponse((String) response);
    }

    public void onResponse(String response) {
        // Dismissed before parsing, so the dialog closes on every path, including the exception
        // branch.
        activity.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            String decrypted = new String(aesCipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");
            if(success == 1) {
                // Only the server address survives: the next start signs in afresh.
                SharedPreferences pref = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                String url = pref.getString("KEY_url", null);
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                // getString returns null when no address was stored, and putString with null acts
                // as a removal, so the preferences then end up empty.
                editor.putString("KEY_url", url);
                // commit writes synchronously, so the cleared state is stored before FakeActivity
                // starts.
                editor.commit();

                Toast.makeText(activity.getApplicationContext(), "Logout Successfully.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity of the old task, so Back
                // cannot return to a signed-in screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else if(success == 0) {
                String error = jsonObject.getString("error");
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            } else if(success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure ends here as a toast of the exception: decryption, bad JSON, or a
            // missing "success" or "error" key.
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
