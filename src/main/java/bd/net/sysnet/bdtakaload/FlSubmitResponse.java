/*
 * Handles the encrypted reply to a flexiload submission. The reply is decrypted with AesCipher,
 * parsed as JSON and branched on its success code. A code of 1 shows the server message and
 * restarts the same screen with the same user and service extras, then finishes this instance. A
 * code of 0 only shows the server message. A code of 2, 3 or any other value shows a message and
 * opens FakeActivity in a cleared task. Any exception is reported in a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class FlSubmitResponse implements Response.Listener<String> {
    final NewRequestFlActivity activity;

    FlSubmitResponse(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleSubmitResponse(response);
    }

    public void handleSubmitResponse(String json) {
        // The dialog is closed up front so it is gone on every branch.
        activity.progressDialog.dismiss();
        try {

            AesCipher aes=new AesCipher();
            byte []decoded=aes.decrypt(json);

            json=new String(decoded);

            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            //check whether the success : 1=true, others=false
            if (success == 1) {
                // On success the message to show is still read from the field named error.
                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

                //reset and reload the activity
                Intent intent = new Intent(activity, NewRequestFlActivity.class);
                // Passing the same user key and service id and name rebuilds an empty form for the
                // same service.
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_serviceId", activity.serviceId);
                intent.putExtra("KEY_serviceName", activity.serviceName);

                // The new instance starts first, and this one is finished after it, so the old
                // filled form is not left on the back stack.
                activity.startActivity(intent);
                //close the page
                activity.finish();

            } else if (success == 0) {
                // On code 0 the screen stays as it is, so the user can correct the input and
                // submit again.
                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The cleared task means Back cannot return to this screen.
                activity.startActivity(intent);

            }
            else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }
        } catch (Exception e) {
            // Catches decryption failures and malformed or incomplete JSON.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
