/*
 * Handles one page of the payment-history reply for ResellerPaymentHistoryActivity. The body is
 * decrypted with AesCipher, parsed as JSON and acted on by its "success" code. With rows, it adds
 * one PaymentHistoryItem per row to the activity's shared historyItems list and notifies
 * historyAdapter. The activity's loadCount and refreshing fields decide whether a trailing null
 * loading row is dropped first and whether the list is cleared. Codes 2, 3 and unknown codes show
 * a message and start FakeActivity in a cleared task.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class PaymentHistoryListener implements Response.Listener {

    final ResellerPaymentHistoryActivity activity;

    PaymentHistoryListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleHistoryResponse((String) response);
    }

    public void handleHistoryResponse(String response) {
        // A loadCount below 2 marks the first page, the only one shown behind the progress dialog;
        // later pages use the null loading row at the end of the list instead.
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher aes = new AesCipher();
            // The whole body is one encrypted string, and decryption or JSON errors fall to the
            // catch below, which shows the exception's own text.
            String decrypted = new String(aes.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);


            int success = jsonObject.getInt("success");
            if (success == 1) {
                // A data value of 1 means this page has rows, and 0 means there are none left to
                // fetch.
                int data = jsonObject.getInt("data");
                if (data == 1) {

                    JSONArray jsonArray = jsonObject.getJSONArray("history");
                    // The five parallel arrays are rebuilt for each page and hold only this page's
                    // rows, while historyItems keeps growing across pages.
                    activity.amounts = new String[jsonArray.length()];
                    activity.balances = new String[jsonArray.length()];
                    activity.times = new String[jsonArray.length()];
                    activity.notes = new String[jsonArray.length()];
                    activity.types = new String[jsonArray.length()];
                    // drop the trailing placeholder item before appending the next page
                    if (activity.loadCount > 1) {
                        // On a later page the last item is the loading row, and it is taken out
                        // before the new rows are appended so it doesn't end up among them.
                        activity.historyItems.remove(activity.historyItems.size() - 1);
                        activity.historyAdapter.notifyItemRemoved(activity.historyItems.size());
                    }
                    // When refreshing is set, the list is cleared so this page replaces the
                    // earlier rows instead of extending them.
                    if (activity.refreshing) {
                        activity.historyItems.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject eachRow = jsonArray.getJSONObject(i);
                        activity.amounts[i] = eachRow.getString("amount");
                        activity.balances[i] = eachRow.getString("actual");
                        activity.times[i] = eachRow.getString("time");
                        activity.notes[i] = eachRow.getString("note");
                        activity.types[i] = eachRow.getString("type");

                        activity.historyItems.add(new PaymentHistoryItem(activity.amounts[i], activity.balances[i], activity.times[i],
                                activity.notes[i], activity.types[i]));

                        // Insert notifications per row are sent only for later pages; the first
                        // page relies on the full notifyDataSetChanged after the loop.
                        if (activity.loadCount > 1) {
                            activity.historyAdapter.notifyItemInserted(activity.historyItems.size());
                        }
                    }
                    activity.historyAdapter.notifyDataSetChanged();
                    if (activity.loadCount > 1) {
                        // Only later pages call finishLoading here; the first load does not.
                        activity.historyAdapter.finishLoading();
                    }

                } else if (data == 0) {
                    // With no more rows, only the trailing loading row is dropped, if there is one.
                    if (activity.historyItems.size() > 0 && activity.historyItems.get(activity.historyItems.size() - 1) == null) {
                        activity.historyItems.remove(activity.historyItems.size() - 1);
                        activity.historyAdapter.notifyItemRemoved(activity.historyItems.size());
                    }
                }
            } else if (success == 0) {
                // A success of 0 is treated like an empty page: only a trailing null loading row,
                // if there is one, is removed.
                if (activity.historyItems.size() > 0 && activity.historyItems.get(activity.historyItems.size() - 1) == null) {
                    activity.historyItems.remove(activity.historyItems.size() - 1);
                    activity.historyAdapter.notifyItemRemoved(activity.historyItems.size());
                }
            } else if (success == 2) {
                // Code 2 and any unrecognised code take this same time-out path, and code 3
                // differs only in its text. NEW_TASK with CLEAR_TASK clears the existing task, so
                // the back button can't return to this screen.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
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
            // The first-load dismiss is repeated here because the exception may come after the one
            // at the top, or instead of the parse.
            if (activity.loadCount < 2) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
