/*
 * Turns the encrypted reply to the operator-list request into the card screen's operator spinner.
 * The reply is decrypted with AesCipher, parsed as JSON and branched on its success code. A code
 * of 1 fills the parallel operatorIds and operatorNames arrays, puts a placeholder entry at the
 * front of both, and binds the names to operatorSpinner. A code of 0 toasts the server's error. A
 * code of 2, 3 or any other value toasts a message and opens FakeActivity in a cleared task.
 * Exceptions end in a toast of their text.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CardOperatorResponse implements Response.Listener<String> {
    final NewRequestCardActivity activity;

    CardOperatorResponse(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseOperatorList(response);
    }

    public void parseOperatorList(String json) {
        // Closed before parsing so the dialog disappears whatever the reply holds.
        activity.progressDialog.dismiss();
        try {

            AesCipher aes=new AesCipher();
            byte []decoded=aes.decrypt(json);

            // The decrypted bytes are read with the platform default charset before JSON parsing.
            json=new String(decoded);



            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            //Check whether the success : 1=true, others=false
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("opList");
                // Both arrays take their length from opList, so index i in one matches index i in
                // the other.
                activity.operatorIds = new String[jsonArray.length()];
                activity.operatorNames = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // Each entry must carry id and title. A missing key throws into the catch
                    // block, with the arrays only partly filled.
                    activity.operatorIds[i] = object.getString("id");
                    activity.operatorNames[i] = object.getString("title");

                }

                // This prepends the id "0" to match the placeholder name. For example, server ids
                // 5 and 7 become 0, 5, 7, and names A and B become "- Select Operator -", A, B.
                // Spinner position p then maps straight to operatorIds[p], and position 0 carries
                // id "0".
                List<String> idList = new LinkedList(Arrays.asList(activity.operatorIds));
                idList.add(0, "0");
                activity.operatorIds = idList.toArray(new String[idList.size()]);

                List<String> nameList = new LinkedList(Arrays.asList(activity.operatorNames));
                // The name placeholder must be added at the same index as the "0" id, or every
                // spinner position would point at the wrong operator id.
                nameList.add(0, "- Select Operator -");
                activity.operatorNames = nameList.toArray(new String[nameList.size()]);


                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.operatorNames);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                activity.operatorSpinner.setAdapter(dataAdapter);

            } else if (success == 0) {
                // On code 0 the server's own error message is shown.
                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

            }
            else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The cleared task means the user cannot navigate back to this screen.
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
            // Covers failures in both decryption and JSON parsing.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
