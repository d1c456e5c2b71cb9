/*
 * Handles the reply to a rate update: the body is decrypted with AesCipher, parsed as JSON and
 * acted on by its success code. On 1 the server's message is shown, and ResellerRateEditActivity
 * is started again with the same user key, reseller id and name before this one finishes, which
 * reloads the table. On 0 the error text is shown, and codes 2, 3 and unknown codes start
 * FakeActivity in a cleared task.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class RateUpdateResponseListener implements Response.Listener {

    final ResellerRateEditActivity activity;

    RateUpdateResponseListener(ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleRateUpdateResponse((String) response);
    }

    public void handleRateUpdateResponse(String response) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);

            int success = jsonObject.getInt("success");
            if (success == 1) {
                // The message is read from the "error" key even on success.
                String msg = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                // reload the screen with the updated rates
                Intent intent = new Intent(activity, ResellerRateEditActivity.class);
                // Only these three extras carry over to the new instance; any other state on this
                // activity is lost when it finishes.
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_rsId", activity.resellerId);
                intent.putExtra("KEY_rsName", activity.resellerName);
                activity.startActivity(intent);
                // finish removes this instance, so going back from the reloaded screen skips the
                // old table.
                activity.finish();

            } else if (success == 0) {
                activity.progressDialog.dismiss();
                // The message for a refused update also comes from the "error" key.
                String err = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), err, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                // Code 2 and any unrecognised code share this time-out path.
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
