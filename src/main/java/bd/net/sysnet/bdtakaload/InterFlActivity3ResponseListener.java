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
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsono = new JSONObject(decrypted);
            int success = jsono.getInt("success");

            if (success == 1) {
                Toast.makeText(activity.getApplicationContext(), jsono.getString("error"), Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, SecondActivity.class);
                i.putExtra("KEY_userKey", activity.userKey);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), jsono.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(),
                        " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }

        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
