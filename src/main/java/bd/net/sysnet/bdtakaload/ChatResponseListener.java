/*
 * Turns the chat reply for ChatActivity into messages. The response is decrypted and parsed as
 * JSON, and the success code chooses the branch. Code 1 reads the complain object's title and data
 * array into four parallel arrays and ChatMessage objects, then replays them into a new adapter.
 * Code 0 shows the server's error text, and 2, 3 or any other code shows a toast and restarts into
 * FakeActivity as a new task. Decrypt or JSON failures go to the catch and are shown as toasts.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatResponseListener implements Response.Listener {

    private final ChatActivity activity;

    ChatResponseListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is dismissed first, so every branch, including the catch, leaves the progress
        // dialog closed.
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if (success == 1) {
                JSONObject complain = jsonObject.getJSONObject("complain");

                activity.complainTitle = complain.getString("title");

                JSONArray data = complain.getJSONArray("data");

                if (!data.equals(null)) {
                    // senders, times, messageTexts and positions are indexed together, with one
                    // slot for each entry in data. A missing key in any entry throws and stops the
                    // remaining entries.
                    activity.senders = new String[data.length()];
                    activity.times = new String[data.length()];
                    activity.messageTexts = new String[data.length()];
                    activity.positions = new String[data.length()];

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject entry = data.getJSONObject(i);

                        activity.senders[i] = entry.getString("sender");
                        activity.times[i] = entry.getString("time");
                        activity.messageTexts[i] = entry.getString("msg");
                        activity.positions[i] = entry.getString("position");

                        // Messages are appended to the activity's messages list; the list is not
                        // replaced.
                        activity.messages.add(new ChatMessage(activity.senders[i], activity.times[i], activity.messageTexts[i], activity.positions[i]));
                    }
                    // The adapter starts empty and is filled only through addMessage in the loop
                    // below. Every item in messages, including any added earlier, goes through
                    // addMessage in list order.
                    activity.messageAdapter = new ChatMessageAdapter(activity, new ArrayList<ChatMessage>());
                    activity.messagesList.setAdapter(activity.messageAdapter);

                    for (int i = 0; i < activity.messages.size(); i++) {
                        ChatMessage message = activity.messages.get(i);
                        activity.addMessage(message);

                    }
                }
            } else if (success == 0) {
                // For code 0 the server supplies the text under the error key. If that key is
                // absent, getString throws and the catch shows the exception instead.
                String msg = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                // A new task with the old history cleared leaves FakeActivity as the only
                // activity, so Back does not lead back to the chat.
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
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
