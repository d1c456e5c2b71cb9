/*
 * Turns the encrypted reply to the amount-list request into the card screen's amount spinner. The
 * reply is decrypted with AesCipher, parsed as JSON and branched on its integer success code. A
 * code of 1 fills the parallel amountIds and amountValues arrays and binds amountValues to
 * amountSpinner, and 0 toasts the server's error text. A code of 2, 3 or any other value toasts a
 * message and starts FakeActivity in a fresh, cleared task. Any exception from decryption or
 * parsing is shown as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class CardAmountResponse implements Response.Listener<String> {
    final NewRequestCardActivity activity;

    CardAmountResponse(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseAmountList(response);
    }

    public void parseAmountList(String json) {
        // The dialog is closed before any parsing, so it goes away on every outcome.
        activity.progressDialog.dismiss();
        try {
            AesCipher aes=new AesCipher();
            byte []decoded=aes.decrypt(json);

            // The decrypted bytes become text through the platform default charset.
            json=new String(decoded);


            JSONObject jsonObject = new JSONObject(json);
            int success = jsonObject.getInt("success");
            //check whether the success : 1=true, others=false
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("amount");
                // Both arrays get their size from the same JSON array, so amountIds[i] is the id
                // of the amount shown at spinner position i. An empty array gives an empty
                // spinner.
                activity.amountIds = new String[jsonArray.length()];
                activity.amountValues = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // If an entry lacks id or amount, getString throws and control jumps to the
                    // catch block. The arrays have already been replaced by then, but the spinner
                    // keeps its old adapter.
                    activity.amountIds[i] = object.getString("id");
                    activity.amountValues[i] = object.getString("amount");

                }
                //Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.amountValues);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                activity.amountSpinner.setAdapter(dataAdapter);

            } else if (success == 0) {
                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the existing task,
                // so Back cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
            // Catches JSON errors and decryption failures alike and shows the exception text.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
