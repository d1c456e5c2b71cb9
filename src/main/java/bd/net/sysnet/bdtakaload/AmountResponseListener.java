/*
 * Parses the amount-list reply for NewRequestForPackActivity2. The raw response is decrypted with
 * AesCipher and read as JSON, and its success code picks the branch. Code 1 fills the activity's
 * parallel amount arrays, binds a new list adapter and retitles the heading. Code 0 shows a toast,
 * while 2, 3 or any other code shows a toast and restarts into FakeActivity as a fresh task. Any
 * decrypt or JSON failure is caught and shown as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class AmountResponseListener implements Response.Listener {

    private final NewRequestForPackActivity2 activity;

    AmountResponseListener(NewRequestForPackActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw-typed, so Volley passes the body as Object; the cast holds because a
        // StringRequest delivers a String.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is dismissed before parsing, so it is closed on every branch, including the
        // failure path.
        activity.loadingDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if (success == 1) {

                JSONArray amounts = jsonObject.getJSONArray("amount");

                // The three arrays share one index, so amountIds[i], amounts[i] and
                // amountDescriptions[i] describe the same entry. They are sized to the reply's
                // array, and an empty array gives zero-length arrays and adds no rows.
                activity.amountIds = new String[amounts.length()];
                activity.amounts = new String[amounts.length()];
                activity.amountDescriptions = new String[amounts.length()];

                for (int i = 0; i < amounts.length(); i++) {
                    JSONObject item = amounts.getJSONObject(i);

                    activity.amountIds[i] = item.getString("id");
                    activity.amounts[i] = item.getString("amount");
                    activity.amountDescriptions[i] = item.getString("description");

                    // Each label is appended to the activity's existing amountItems list. Only the
                    // amount string is shown, while ids and descriptions stay in the arrays under
                    // the same position.
                    activity.amountItems.add(new LabelHolder(activity.amounts[i]));
                }
                activity.amountAdapter = new AmountPackAdapter(activity, activity.amountItems);
                activity.amountList.setAdapter(activity.amountAdapter);

                activity.amountAdapter.refresh();

                TextView heading = (TextView) activity.findViewById(R.id.tv_amount);
                heading.setText(activity.operatorName + " > Choose Amount:");
            } else if (success == 0) {
               activity.loadingDialog.dismiss();
                Toast.makeText(activity, "No Amount", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the current task's activities, so
                // FakeActivity becomes the root and Back cannot return to this screen.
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
            Toast.makeText(activity,
                    e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
