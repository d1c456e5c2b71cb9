/*
 * Handles the server's reply to a chat request: the raw response goes through AesCipher, is parsed
 * as JSON, and its integer "success" field picks what happens next. Status 1 restarts ChatActivity
 * with the same user key and complaint id and finishes the current instance. Status 0 shows the
 * server's "error" text. Status 2, status 3 and any other value show a message and open
 * FakeActivity in a cleared task. Any exception in these steps, such as a missing field or
 * unparsable JSON, is caught and its text is shown as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class ChatResponseCallback implements Response.Listener
{

    /**
     * Screen that sent the request; its userKey and complainId are reused when the chat is
     * reopened, and it is the context for every toast and new activity here.
     */
    final ChatActivity activity;

    ChatResponseCallback(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String; it runs outside handleResponse's try
        // block, so a non-String response is not caught there.
        handleResponse((String)response);
    }

    public void handleResponse(String response)
    {
        try
        {
            AesCipher cipher = new AesCipher();
            String decrypted = new String(cipher.decrypt(response));
            JSONObject json = new JSONObject(decrypted);
            // getInt throws JSONException when "success" is absent, which lands in the catch block
            // below.
            int status = json.getInt("success");

            if(status == 1)
            {
                // Reopen the chat screen so the new message is shown
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("KEY_userKey",activity.userKey);
                intent.putExtra("KEY_complainId",activity.complainId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // Start the new instance before finishing this one; with the no-animation flag set
                // above, the swap looks like an in-place refresh.
                activity.startActivity(intent);
                activity.finish();

            }else if(status == 0){

                String error = json.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

            } else if (status == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the activities of the current task, so
                // Back cannot return to the chat.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else if (status == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }
            else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }

        catch(Exception e)
        {
            // Shows the exception's own text, so decryption and JSON failures both end here
            // without changing screens.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
