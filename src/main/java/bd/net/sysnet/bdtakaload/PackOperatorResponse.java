/*
 * Turns the encrypted reply to the pack operator request into the operator list. The reply is
 * decrypted with AesCipher, parsed as JSON and branched on its success code. A code of 1 fills
 * operatorIds and operatorNames, adds one OperatorItem2 per entry to operatorItems, and binds a
 * new PackOperatorAdapter to operatorListView. A code of 0 shows "No Operator". A code of 2, 3 or
 * any other value shows a message and opens FakeActivity in a cleared task. Exceptions are shown
 * as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class PackOperatorResponse implements Response.Listener<String> {
    final NewRequestForPackActivity1 activity;

    PackOperatorResponse(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parsePackOperators(response);
    }

    public void parsePackOperators(String json) {
        // The dialog is closed before parsing, so it goes away on every outcome.
        activity.progressDialog.dismiss();

        try {

            AesCipher aes=new AesCipher();
            byte []decoded=aes.decrypt(json);

            // The decrypted bytes are read with the platform default charset.
            json=new String(decoded);

            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            if (success == 1) {

                // The array key must match the spelling the server uses exactly.
                JSONArray jsonArray = jsonObject.getJSONArray("oparator");

                activity.operatorValues = new String[jsonArray.length()];
                // Both arrays are sized from the same JSON array, and PackOperatorClickListener
                // indexes them by list position.
                activity.operatorIds = new String[jsonArray.length()];
                activity.operatorNames = new String[jsonArray.length()];

                //Getting all operator name and id
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    activity.operatorIds[i] = object.getString("id");
                    activity.operatorNames[i] = object.getString("name");
                    // This appends to the activity's operatorItems without clearing it. List
                    // position i matches operatorIds[i] only when that list starts empty.
                    activity.operatorItems.add(new OperatorItem2(activity.operatorIds[i], activity.operatorNames[i]));
                }

                // A new adapter is built over the shared list on every successful reply.
                activity.operatorAdapter = new PackOperatorAdapter(activity, activity.operatorItems);
                activity.operatorListView.setAdapter(activity.operatorAdapter);
                // refresh runs after setAdapter so the view reflects the items just added.
                activity.operatorAdapter.refresh();

            } else if (success == 0) {
                activity.progressDialog.dismiss();
                // On code 0 a fixed text is shown, and the server's error field is not read.
                Toast.makeText(activity.getApplicationContext(), "No Operator", Toast.LENGTH_SHORT).show();

            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The cleared task means Back cannot return to the operator list.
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
            // Catches decryption and JSON failures, including a missing id or name on an entry.
            activity.progressDialog.dismiss();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
