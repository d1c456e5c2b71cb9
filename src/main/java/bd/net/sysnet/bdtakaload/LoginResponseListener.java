package bd.net.sysnet.bdtakaload;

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
            JSONObject obj = new JSONObject(new String(new AesCipher().decrypt((String) response)));
            int i = obj.getInt("success");
            if (i == 1) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", 0).edit();
                editor.putInt("KEY_id", obj.getInt("id"));
                editor.putInt("KEY_type", obj.getInt("level"));
                editor.putInt("KEY_lock", obj.getInt("lock"));
                editor.putString("KEY_fullName", obj.getString("fullname"));
                editor.putString("KEY_email", obj.getString("email"));
                editor.putString("KEY_balance", obj.getString("balance"));
                editor.putString("KEY_deviceId", activity.androidId);
                editor.commit();
                activity.helper.save(obj);

                activity.pinDialog.dismiss();
                Intent intent = new Intent(activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", obj.getString("userKey"));
                activity.startActivity(intent);
                activity.finish();
            } else if (i == 0) {
                activity.attempts++;
                activity.attemptCountView.setText("Attempt " + activity.attempts + ": " + obj.getString("error"));
                Toast.makeText(activity, obj.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (i == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
