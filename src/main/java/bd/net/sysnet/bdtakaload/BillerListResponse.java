/*
 * Decrypts the biller list answer and branches on its success code. On code 1 it rebuilds the
 * biller id and name arrays and sets a new spinner adapter over the names. Code 0 shows the
 * server's text, while code 3 and any other code show a fixed message and open FakeActivity in a
 * cleared task.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the biller spinner from the "billers" list; spinner position i is billerIds[i].
 */
class BillerListResponse implements Response.Listener {
    final NewRequestBillPayActivity activity;

    BillerListResponse(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseBillerList((String) response);
    }

    public void parseBillerList(String json) {
        // The dialog is dismissed first so it closes even when decryption or parsing fails.
        activity.progressDialog.dismiss();
        try {
            json = new String(new AesCipher().decrypt(json));
            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("billers");
                // Both arrays are replaced, not extended, and they share one index: spinner
                // position 2 maps to billerIds[2] and billerNames[2]. An empty list gives
                // zero-length arrays and an empty spinner.
                activity.billerIds = new String[jsonArray.length()];
                activity.billerNames = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    activity.billerIds[i] = object.getString("id");
                    activity.billerNames[i] = object.getString("title");
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.billerNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.billerSpinner.setAdapter(dataAdapter);

            } else if (success == 0) {
                // Code 0 shows the server's "error" text and leaves the spinner as it was.
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();

            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                // Code 3 and unknown codes clear the whole task and open FakeActivity, so back
                // cannot return to the bill screen.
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
            // If parsing throws inside the loop, the new arrays are already in place but only
            // partly filled, while the spinner still shows its earlier adapter.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
