/*
 * Applies the reply to a lock change. After decrypting and parsing, success 1 stores the server's
 * lock value in MyPref and swaps the secure icon to match. Success 0 shows the server's error, and
 * code 3 or any other code moves to FakeActivity in a new cleared task. The progress dialog closes
 * before parsing, and any failure ends in a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class LockResponseHandler implements Response.Listener {
    final SecondActivity activity;

    LockResponseHandler(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onResponse(Object response) {
        // Casting to String makes Java choose the String overload below instead of calling this
        // method again.
        onResponse((String) response);
    }

    public void onResponse(String response) {
        activity.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            String decrypted = new String(aesCipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");
            if(success == 1) {
                // The stored state comes from the reply, not from the lockFlag that was sent.
                int lock = jsonObject.getInt("lock");

                SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                // The key is KEY_lock, the same key that LoginResponseListener writes at sign-in.
                editor.putInt("KEY_lock", lock);
                editor.commit();

                // The icon is looked up on every reply, and the cast assumes the view is in
                // SecondActivity's current layout.
                ImageView secureView = (ImageView) activity.findViewById(R.id.image_view_secure);
                // Any value other than 1, including 0, shows the unlocked icon.
                if (lock == 1) {
                    secureView.setImageResource(R.drawable.secure);
                    Toast.makeText(activity, "Account Locked.", Toast.LENGTH_SHORT).show();
                } else {
                    secureView.setImageResource(R.drawable.no_security);
                    Toast.makeText(activity, "Account Unlocked.", Toast.LENGTH_SHORT).show();
                }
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
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
