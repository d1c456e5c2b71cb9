package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class ProfileResponseListener implements Response.Listener {
    final ProfileActivity activity;

    ProfileResponseListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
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
                activity.fullName = jsonObject.getString("fullname");
                activity.mobile = jsonObject.getString("mobile");
                activity.email = jsonObject.getString("email");
                activity.fullNameInput.setText(activity.fullName);
                activity.mobileInput.setText(activity.mobile);
                activity.emailInput.setText(activity.email);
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
            activity.progressDialog.dismiss();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
