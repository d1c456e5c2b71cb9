package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the encrypted reply to adding a reseller.
 */
class ResellerAddResponseListener implements Response.Listener<String> {
    final ResellerAddActivity activity;

    ResellerAddResponseListener(ResellerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleAddResponse(response);
    }

    public void handleAddResponse(String encryptedResponse) {
        activity.progressDialog.dismiss();
        // Reset on every reply before decrypting, so it is cleared even when parsing fails.
        activity.permission = 0;
        try {
            AesCipher aesCipher = new AesCipher();
            String response = new String(aesCipher.decrypt(encryptedResponse));
            JSONObject jObj = new JSONObject(response);
            int success = jObj.getInt("success");
            if (success == 1) {
                // On success the server's message is still read from the "error" field.
                String error = jObj.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                // Opens the reseller list with the same user key and finishes this form so Back
                // does not return to it.
                Intent intent = new Intent(activity, ResellersActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                activity.startActivity(intent);
                activity.finish();
            } else if (success == 0) {
                activity.progressDialog.dismiss();
                String error = jObj.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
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
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
