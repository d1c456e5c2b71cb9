/*
 * Parses the country-list reply for NewRequestInterFlActivity1. The response is decrypted with
 * AesCipher, parsed as JSON, and the success code chooses the branch. Code 1 fills the parallel id
 * and name arrays, appends Country items and binds a new CountryAdapter to the list. Code 0 toasts
 * No Country, while 2, 3 or any other code shows a toast and restarts into FakeActivity as a new
 * task. Failures while decrypting or parsing are caught and shown as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class CountryResponseListener implements Response.Listener {

    private final NewRequestInterFlActivity1 activity;

    CountryResponseListener(NewRequestInterFlActivity1 activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The dialog is dismissed on entry, so it is closed whichever branch runs.
        activity.loadingDialog.dismiss();
        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));

            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if (success == 1) {

                JSONArray countries = jsonObject.getJSONArray("country");

                // countryIds[i] and countryNames[i] belong to the same entry and are sized to the
                // reply's array; CountryItemClickListener later reads them by list position.
                activity.countryIds = new String[countries.length()];
                activity.countryNames = new String[countries.length()];

                for (int i = 0; i < countries.length(); i++) {
                    JSONObject item = countries.getJSONObject(i);

                    activity.countryIds[i] = item.getString("id");
                    activity.countryNames[i] = item.getString("name");

                    // Each Country pairs an id with a name. Items go onto the activity's existing
                    // countryItems list, and a new CountryAdapter is built over that list and then
                    // bound to countryList.
                    activity.countryItems.add(new Country(activity.countryIds[i], activity.countryNames[i]));
                }
                activity.countryAdapter = new CountryAdapter(activity, activity.countryItems);
                activity.countryList.setAdapter(activity.countryAdapter);

                activity.countryAdapter.refresh();

            } else if (success == 0) {
                // Code 0 leaves the list untouched and only reports No Country.
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "No Country", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity,
                        FakeActivity.class);
                // CLEAR_TASK with NEW_TASK makes FakeActivity the root of a fresh task, so Back
                // cannot reach this screen.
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
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
