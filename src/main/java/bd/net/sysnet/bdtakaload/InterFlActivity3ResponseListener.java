/*
 * Acts on the decrypted JSON reply to a NewRequestInterFlActivity3 request. Success 1 shows the
 * server's message and returns to SecondActivity with the user key. Success 0 shows the message
 * and keeps the form open. Code 3 or any other code moves to FakeActivity. The dialog is dismissed
 * before parsing, so it closes whatever the outcome.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class InterFlActivity3ResponseListener implements Response.Listener {

    private final NewRequestInterFlActivity3 activity;

    InterFlActivity3ResponseListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on the request being a StringRequest.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            // A decryption or JSON failure from here on reaches the catch at the end.
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if (success == 1) {
                // Even on success the message comes from the error key. If that key is missing,
                // getString throws into the catch and no navigation happens.
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                // CLEAR_TASK together with NEW_TASK leaves SecondActivity as the only activity, so
                // Back does not return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else if (success == 0) {
                // The activity stays open with its inputs, and only the server's message is shown.
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(),
                        " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // A decryption or parse failure only shows a toast, and the user stays on the form.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
