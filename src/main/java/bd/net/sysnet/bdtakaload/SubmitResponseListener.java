/*
 * Handles the reply to the submit request from NewRequestForPackActivity2. The response is
 * decrypted and parsed as JSON. Code 1 toasts the server's message and returns to SecondActivity
 * with the user key in a cleared new task, and code 0 toasts the message and stays on this screen.
 * Codes 2, 3 or any other value show a toast and restart into FakeActivity. Decrypt or parse
 * failures are caught and shown as toasts.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class SubmitResponseListener implements Response.Listener{

    private final NewRequestForPackActivity2 activity;

    SubmitResponseListener(NewRequestForPackActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is dismissed before parsing, so it is closed whichever branch follows.
        activity.loadingDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if (success == 1) {

                // Both code 1 and code 0 carry their user-facing text under the error key. A reply
                // without it throws, and the catch toasts the exception instead of navigating.
                String msg = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                //open
                Intent intent = new Intent(activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                // Clearing the task removes the request screens, so Back from SecondActivity does
                // not reopen a submitted request.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else if (success == 0) {
                String msg = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(),
                        " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }


        } catch (Exception e) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
