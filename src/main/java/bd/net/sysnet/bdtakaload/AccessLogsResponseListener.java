/*
 * Handles a server reply for the access log screen by decrypting the text with AesCipher, parsing
 * it as JSON and acting on its success code. With success 1, each entry of the access array is
 * copied into four parallel arrays on the activity and appended as an AccessLogItem to accessLogs,
 * and then logsAdapter is told to redraw. Success 0 only shows a toast. Codes 2, 3 and any unknown
 * code show a toast and start FakeActivity in a fresh task. Decryption or JSON errors are shown as
 * a toast of the exception text.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class AccessLogsResponseListener implements Response.Listener {

    final AccessLogsActivity activity;

    AccessLogsResponseListener(AccessLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the body over as an Object, and it is cast to String here, outside the try,
        // so a failed cast is not caught by the handler below.
        parseAccessLogs((String) response);
    }

    public void parseAccessLogs(String response) {
        // The progress dialog is dismissed only while loadState is below 2, and before any
        // parsing, so it closes whatever the reply turns out to hold.
        if (activity.loadState < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher aesCipher = new AesCipher();
            String data_recive_decrypted = new String(aesCipher.decrypt(response));
            JSONObject jsonObj = new JSONObject(data_recive_decrypted);
            int success = jsonObj.getInt("success");
            if (success == 1) {
                JSONArray values = jsonObj.getJSONArray("access");
                // The four arrays are replaced with new ones sized to this reply, while the new
                // rows are appended after whatever accessLogs already holds.
                activity.dates = new String[values.length()];
                activity.ips = new String[values.length()];
                activity.events = new String[values.length()];
                activity.logTexts = new String[values.length()];
                for (int i = 0; i < values.length(); i++) {
                    JSONObject entry = values.getJSONObject(i);
                    activity.dates[i] = entry.getString("date");
                    activity.ips[i] = entry.getString("ip");
                    activity.events[i] = entry.getString("event");
                    activity.logTexts[i] = entry.getString("log");
                    activity.accessLogs.add(new AccessLogItem(activity.ips[i], activity.dates[i], activity.events[i], activity.logTexts[i]));
                }
                activity.logsAdapter.notifyDataSetChanged();
            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(),
                        " No Access Logs", Toast.LENGTH_SHORT)
                        .show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(),
                        " Time Out. ", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so Back cannot
                // return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(),
                        " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        " Time Out. ", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            if (activity.loadState < 2) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(),
                    e.toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
