/*
 * Parses the operator-list reply for NewRequestInterFlActivity2. The response is decrypted, parsed
 * as JSON and branched on its success code. Code 1 fills three parallel arrays, appends
 * OperatorItem rows, binds a new OperatorAdapter and sets the heading from the chosen country.
 * Code 0 toasts No Operator, while 2, 3 or any other code shows a long toast and restarts into
 * FakeActivity as a new task. Decrypt or JSON failures are caught and shown as a long toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class OperatorResponseListener implements Response.Listener {
    private final NewRequestInterFlActivity2 activity;

    OperatorResponseListener(NewRequestInterFlActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is dismissed on entry, so it is closed on every branch and on failure.
        activity.loadingDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if (success == 1) {

                // The array is read under the key oparator; if the reply lacks that key,
                // getJSONArray throws and the catch shows the exception.
                JSONArray operators = jsonObject.getJSONArray("oparator");

                // Three parallel arrays sized to the reply. Slot i holds the country id, operator
                // id and name of entry i, and OperatorItemClickListener reads operatorIds and
                // operatorNames by list position.
                activity.operatorCountryIds = new String[operators.length()];
                activity.operatorIds = new String[operators.length()];
                activity.operatorNames = new String[operators.length()];

                for (int i = 0; i < operators.length(); i++) {
                    JSONObject item = operators.getJSONObject(i);

                    activity.operatorCountryIds[i] = item.getString("cid");
                    activity.operatorIds[i] = item.getString("id");
                    activity.operatorNames[i] = item.getString("name");

                    // OperatorItem keeps only the id and name. Items go onto the activity's
                    // existing optionItems list before the new adapter is bound.
                    activity.optionItems.add(new OperatorItem(activity.operatorIds[i], activity.operatorNames[i]));
                }
                activity.optionAdapter = new OperatorAdapter(activity, activity.optionItems);
                activity.optionList.setAdapter(activity.optionAdapter);

                activity.optionAdapter.refresh();

                TextView heading = (TextView) activity.findViewById(R.id.tv_operator);
                // The heading shows the country picked on the previous screen; for example, a
                // countryName of Nepal gives "Nepal > Choose Operator:".
                heading.setText(activity.countryName + " > Choose Operator:");

            } else if (success == 0) {
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "No Operator", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(),
                        " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity,
                    e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
