package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the encrypted reply to saving a reseller's changes.
 */
class ResellerEditUpdateResponseListener implements Response.Listener<String> {
    final ResellerEditActivity activity;

    ResellerEditUpdateResponseListener(ResellerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleUpdateResponse(response);
    }

    public void handleUpdateResponse(String encryptedResponse) {
        activity.progressDialog.dismiss();
        // Cleared on every reply before decrypting, so a parse failure still resets it.
        activity.permission = 0;
        try {
            AesCipher aesCipher = new AesCipher();
            String response = new String(aesCipher.decrypt(encryptedResponse));
            JSONObject jObj = new JSONObject(response);
            int success = jObj.getInt("success");
            if (success == 1) {
                // The server's message is read from the "error" field even on success.
                String error = jObj.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                // Opens the reseller list with the same user key; this path does not call finish()
                // on the edit screen.
                Intent intent = new Intent(activity, ResellersActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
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
