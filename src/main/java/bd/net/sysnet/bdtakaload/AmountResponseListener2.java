/*
 * Parses the encrypted amount list for the chosen country and operator and fills the amount
 * recycler view. The answer is decrypted with AesCipher, read as JSON and branched on its success
 * code. Code 1 fills three parallel arrays and the list, 0 reports that there are no amounts, and
 * 3 or any other code sends the user to FakeActivity in a fresh task.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class AmountResponseListener2 implements Response.Listener {

    private final NewRequestInterFlActivity3 activity;

    AmountResponseListener2(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is dismissed first so that it closes on every outcome, including a decrypt or
        // parse failure.
        activity.progressDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if (success == 1) {

                JSONArray amounts = jsonObject.getJSONArray("amount");

                // amountIds, amounts and prices stay index-aligned with the adapter positions, so
                // a tap at position i reads entry i of each array.
                activity.amountIds = new String[amounts.length()];
                activity.amounts = new String[amounts.length()];
                activity.prices = new String[amounts.length()];

                for (int i = 0; i < amounts.length(); i++) {
                    JSONObject item = amounts.getJSONObject(i);

                    activity.amountIds[i] = item.getString("id");
                    activity.amounts[i] = item.getString("amount");
                    activity.prices[i] = item.getString("price");

                    // Rows are appended to amountItems, which is not cleared here. For example,
                    // amount "10", currency "USD" and price "1200" give the label "10 USD", a line
                    // break, then "Tk 1200".
                    activity.amountItems.add(new ValueHolder(activity.amounts[i] + " " + item.getString("currency")
                            + "\nTk " + activity.prices[i]));
                }
                // A new adapter is built on every successful answer.
                activity.amountAdapter = new AmountAdapter(activity, activity.amountItems);
                activity.amountRecyclerView.setAdapter(activity.amountAdapter);

                activity.amountAdapter.notifyDataSetChanged();

                TextView heading = (TextView) activity.findViewById(R.id.tv_amount);
                heading.setText(activity.countryName + " > " + activity.operatorName + " > Choose Amount:");

            } else if (success == 0) {
                Toast.makeText(activity, "No Amount", Toast.LENGTH_SHORT).show();
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(),
                        " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every screen in the task, so back
                // cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception, whether from decryption, a missing key or a wrong type, is only shown
            // as a toast of its text.
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
