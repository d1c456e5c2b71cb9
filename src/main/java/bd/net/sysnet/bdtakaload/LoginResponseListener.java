/*
 * Handles the sign-in reply for FakeActivity. It closes the progress dialog, decrypts and parses
 * the JSON, and branches on success. Code 1 writes the account fields to MyPref, hands the whole
 * object to the activity's helper, opens SecondActivity with the returned user key and finishes
 * this screen. Code 0 counts a refused attempt, and the other codes only show a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * On success stores the account's settings and services and opens the dashboard; a refused PIN
 * is counted in the dialog.
 */
class LoginResponseListener implements Response.Listener {
    final FakeActivity activity;

    LoginResponseListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(new String(new AesCipher().decrypt((String) response)));
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // Every value is read before commit, so a missing key throws into the catch and
                // none of the edits are stored.
                SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putInt("KEY_id", jsonObject.getInt("id"));
                editor.putInt("KEY_type", jsonObject.getInt("level"));
                editor.putInt("KEY_lock", jsonObject.getInt("lock"));
                editor.putString("KEY_fullName", jsonObject.getString("fullname"));
                editor.putString("KEY_email", jsonObject.getString("email"));
                editor.putString("KEY_balance", jsonObject.getString("balance"));
                // The stored device id is the androidId that this request sent.
                editor.putString("KEY_deviceId", activity.androidId);
                editor.commit();
                activity.helper.save(jsonObject);

                activity.pinDialog.dismiss();
                Intent intent = new Intent(activity, SecondActivity.class);
                // The user key goes only into the intent extra, not into MyPref.
                intent.putExtra("KEY_userKey", jsonObject.getString("userKey"));
                activity.startActivity(intent);
                // finish removes the sign-in screen, so Back from the dashboard does not return to
                // it.
                activity.finish();
            } else if (success == 0) {
                activity.attempts++;
                // For example, going from 2 to 3 shows "Attempt 3: " followed by the server's
                // error.
                activity.attemptCountView.setText("Attempt " + activity.attempts + ": " + jsonObject.getString("error"));
                Toast.makeText(activity, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (success == 3) {
                // In this listener, code 3 and other codes keep the sign-in screen open and only
                // show a toast.
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
