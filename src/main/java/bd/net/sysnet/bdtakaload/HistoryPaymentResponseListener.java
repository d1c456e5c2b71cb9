/*
 * Handles the server reply for the payment history list on first loads, load-more pages and
 * pull-to-refresh. The reply is decrypted with AesCipher and parsed as JSON. With success 1 and
 * data 1, each history entry is copied into six parallel arrays on the activity and appended as a
 * PaymentHistoryItem to activity.items. The activity's loadCount, refreshing and offset, together
 * with the null loading row at the end of the list, decide which clean-up steps run. Success 2, 3
 * or any other code leads to FakeActivity.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryPaymentResponseListener implements Response.Listener {

    final HistoryPaymentActivity activity;

    HistoryPaymentResponseListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseHistory((String) response);
    }

    public void parseHistory(String response) {
        // The spinner and first-load dialog stop before parsing starts, so they end even when the
        // reply cannot be decrypted or read.
        activity.swipeRefresh.setRefreshing(false);
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher aesCipher = new AesCipher();
            String data_recive_decrypted = new String(aesCipher.decrypt(response));
            JSONObject jsonObj = new JSONObject(data_recive_decrypted);
            int success = jsonObj.getInt("success");
            if (success == 1) {
                int data = jsonObj.getInt("data");
                if (data == 1) {
                    JSONArray content = jsonObj.getJSONArray("history");
                    // The arrays are replaced for every page and hold only the latest reply, while
                    // items keeps all rows shown so far.
                    activity.counterparts = new String[content.length()];
                    activity.amounts = new String[content.length()];
                    activity.actuals = new String[content.length()];
                    activity.times = new String[content.length()];
                    activity.notes = new String[content.length()];
                    activity.types = new String[content.length()];
                    // On load-more pages the last item is removed without a null check, because it
                    // is taken to be the loading row. Its old position equals the new size passed
                    // to notifyItemRemoved.
                    if (activity.loadCount > 1) {
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                    // A refresh drops all rows, so the page replaces the list instead of extending
                    // it.
                    if (activity.refreshing) {
                        // Clean up
                        activity.items.clear();
                    }
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject history = content.getJSONObject(i);
                        activity.counterparts[i] = history.getString("bal_to_name");
                        activity.amounts[i] = history.getString("amount");
                        activity.actuals[i] = history.getString("actual");
                        activity.times[i] = history.getString("time");
                        activity.notes[i] = history.getString("note");
                        activity.types[i] = history.getString("type");
                        activity.items.add(new PaymentHistoryItem(activity.counterparts[i], activity.amounts[i], activity.actuals[i], activity.times[i], activity.notes[i], activity.types[i]));
                        // Per-row adapter calls happen only on load-more pages and pass the new
                        // row's position.
                        if (activity.loadCount > 1) {
                            activity.adapter.notifyItemInserted(activity.items.size() - 1);
                        }
                    }
                    // A full redraw follows each page, and on first loads it is the only adapter
                    // call made.
                    activity.adapter.notifyDataSetChanged();
                    if (activity.loadCount > 1) {
                        // finishLoading runs here only on load-more pages, and in the catch block
                        // on every failure.
                        activity.adapter.finishLoading();
                    }
                } else if (data == 0) {
                    // data 0 drops the loading row if there is one.
                    if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                }
            } else if (success == 0) {
                // Success 0 drops the loading row if present and shows nothing.
                if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }
            } else if (success == 2) {
                // The timeout, blocked and unknown branches each show a toast and then start
                // FakeActivity with NEW_TASK and CLEAR_TASK, which empties the task so Back cannot
                // return here.
                Toast.makeText(activity.getApplicationContext(),
                        " Time Out. ", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity, FakeActivity.class);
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
            // Reached on any decryption or JSON failure, and rows appended before the failure stay
            // in items.
            if (activity.loadCount < 2) {
                activity.progressDialog.dismiss();
            }
            // A failed page drops its loading row and its step, so the next scroll asks for it again.
            if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
                // offset falls by 20 only when a loading row was present; for example, 40 becomes
                // 20.
                activity.offset = activity.offset - 20;
                activity.items.remove(activity.items.size() - 1);
                activity.adapter.notifyItemRemoved(activity.items.size());
            }
            // finishLoading is called whether or not a loading row was found.
            activity.adapter.finishLoading();
            Toast.makeText(activity.getApplicationContext(),
                    e.toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
