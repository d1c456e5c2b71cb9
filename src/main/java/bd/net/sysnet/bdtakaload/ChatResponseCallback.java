package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the server reply to a chat request. The reply is encrypted text holding a JSON object
 * with an int "success".
 */
class ChatResponseCallback implements Response.Listener
{

    final ChatActivity activity;

    ChatResponseCallback(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String)o);
    }

    public void handleResponse(String s)
    {
        try
        {
            AesCipher cipher = new AesCipher();
            // A decryption failure, bad JSON or a missing "success" key lands in the catch, which
            // only shows the exception text.
            String s1 = new String(cipher.decrypt(s));
            JSONObject json = new JSONObject(s1);
            int status = json.getInt("success");

            // On 1 a new chat screen is started with the same key and complaint id, and this one
            // is finished after it. On 0 the server error is shown. Any other value shows a
            // message and opens FakeActivity.
            if(status == 1)
            {
                // Reopen the chat screen so the new message is shown
                Intent intenst = new Intent(activity, ChatActivity.class);
                intenst.putExtra("KEY_userKey",activity.userKey);
                intenst.putExtra("KEY_complainId",activity.complainId);
                intenst.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                activity.startActivity(intenst);
                activity.finish();

            }else if(status == 0){

                // An answer of 0 must carry an "error" string; without it getString throws and the
                // catch shows that instead.
                String error = json.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

            } else if (status == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);

            } else if (status == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);

            }
            else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        }

        catch(Exception e)
        {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
