/*
 * Handles the server reply for the flexi history list on first loads, load-more pages and
 * pull-to-refresh. The reply is decrypted with AesCipher and parsed as JSON. With success 1 and
 * data 1, each history entry fills twelve parallel arrays on the activity, gets a service name
 * through activity.helper, and is appended as a FlexiHistoryItem to activity.items. The activity's
 * loadCount, refreshing and limit, together with the trailing loading row, decide which clean-up
 * steps run. Success 2, 3 or any other code leads to FakeActivity.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryFlexiResponseListener implements Response.Listener {

    final HistoryFlexiActivity activity;

    HistoryFlexiResponseListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseHistory((String) response);
    }

    /**
     * The refresh spinner and the first-load dialog are stopped before parsing, so they end even
     * when the reply cannot be read.
     */
    public void parseHistory(String response) {
        activity.swipeRefresh.setRefreshing(false);
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        try {
            AesCipher aesCipher = new AesCipher();
            String data_recive_decrypted = new String(aesCipher.decrypt(response));
            JSONObject jsonObj = new JSONObject(data_recive_decrypted);
            // Success 1 is parsed further and success 0 only drops the loading row, with no
            // message. Success 2, 3 and any other value show a toast and start FakeActivity.
            int success = jsonObj.getInt("success");
            if (success == 1) {
                // data is read only when success is 1. data 1 carries a history array, data 0 is
                // an empty page, and any other data value changes nothing.
                int data = jsonObj.getInt("data");
                if (data == 1) {
                    JSONArray content = jsonObj.getJSONArray("history");
                    // The arrays are replaced for each page, so they hold only the rows of the
                    // latest reply, while items keeps every row shown so far.
                    activity.flexiIds = new String[content.length()];
                    activity.flexiReceivers = new String[content.length()];
                    activity.flexiAmounts = new String[content.length()];
                    activity.flexiTypes = new String[content.length()];
                    activity.flexiCosts = new String[content.length()];
                    activity.flexiBalances = new String[content.length()];
                    activity.flexiTransactionIds = new String[content.length()];
                    activity.flexiLastUpdates = new String[content.length()];
                    activity.flexiTimes = new String[content.length()];
                    activity.flexiServiceIds = new int[content.length()];
                    activity.flexiStatuses = new int[content.length()];
                    activity.flexiIps = new String[content.length()];
                    // On load-more pages (loadCount above 1) the last item is removed without
                    // checking it, because it is taken to be the loading row. notifyItemRemoved
                    // gets the new size, which is that row's old position.
                    if (activity.loadCount > 1) {
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                    // On a refresh every row is dropped, so this page replaces the list instead of
                    // extending it.
                    if (activity.refreshing) {
                        // Clean up
                        activity.items.clear();
                    }
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject history = content.getJSONObject(i);
                        // Each array holds the JSON key its name tells; the constructor call
                        // below passes them in FlexiHistoryItem's parameter order.
                        activity.flexiIds[i] = history.getString("id");
                        activity.flexiReceivers[i] = history.getString("receiver");
                        activity.flexiAmounts[i] = history.getString("amount");
                        activity.flexiTypes[i] = history.getString("type");
                        activity.flexiCosts[i] = history.getString("cost");
                        activity.flexiBalances[i] = history.getString("bal");
                        activity.flexiTransactionIds[i] = history.getString("transactionid");
                        activity.flexiLastUpdates[i] = history.getString("last_update");
                        activity.flexiTimes[i] = history.getString("time");
                        activity.flexiServiceIds[i] = history.getInt("service_id");
                        activity.flexiStatuses[i] = history.getInt("status");
                        activity.flexiIps[i] = history.getString("ip");
                        // serviceName takes column 0 of the last matching row for this
                        // service_id; with no matching row it is the service_id itself.
                        activity.serviceName = String.valueOf(activity.flexiServiceIds[i]);
                        // One database query runs per row, and the cursor is closed after each row
                        // whether or not anything matched.
                        Cursor cursor = activity.helper.getServiceById(String.valueOf(activity.flexiServiceIds[i]));
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                activity.serviceName = cursor.getString(0);
                            }
                        }
                        cursor.close();
                        activity.items.add(new FlexiHistoryItem(activity.flexiReceivers[i], activity.flexiAmounts[i], activity.flexiCosts[i], activity.flexiBalances[i],
                                activity.flexiTransactionIds[i], activity.flexiTimes[i], activity.serviceName, activity.flexiTypes[i],
                                activity.flexiLastUpdates[i],
                                activity.flexiIps[i], activity.flexiServiceIds[i], activity.flexiStatuses[i]));
                        // Per-row adapter calls happen only on load-more pages and pass the new
                        // row's position.
                        if (activity.loadCount > 1) {
                            activity.adapter.notifyItemInserted(activity.items.size() - 1);
                        }
                    }
                    // A full redraw follows every page, and on first loads it is the only adapter
                    // call made.
                    activity.adapter.notifyDataSetChanged();
                    if (activity.loadCount > 1) {
                        // setLoaded is called only after a load-more page has been appended.
                        activity.adapter.setLoaded();
                    }
                } else if (data == 0) {
                    // data 0 drops the trailing loading row if there is one.
                    if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
                        activity.items.remove(activity.items.size() - 1);
                        activity.adapter.notifyItemRemoved(activity.items.size());
                    }
                }
            } else if (success == 0) {
                // Success 0 is handled like data 0: the loading row is dropped if present and no
                // message is shown.
                if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
                    activity.items.remove(activity.items.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.items.size());
                }
            } else if (success == 2) {
                // The timeout, blocked and unknown branches each show a toast and then start
                // FakeActivity with NEW_TASK and CLEAR_TASK, which empties the task so Back does
                // not lead here.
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
            // Any exception from decryption, JSON reading or the cursor lands here, and rows
            // already appended to items before the failure stay.
            if (activity.loadCount < 2) {
                activity.progressDialog.dismiss();
            }
            // A failed page drops its loading row and its step, so the next scroll asks for it again.
            if (activity.adapter.dropLoadingRow()) {
                // limit falls by 20 only when a loading row was actually dropped; for example, 40
                // becomes 20.
                activity.limit = activity.limit - 20;
            }
            Toast.makeText(activity.getApplicationContext(),
                    e.toString(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
