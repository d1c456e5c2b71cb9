/*
 * Handles one page of complaints for ComplainActivity: the hex reply is decrypted with AesCipher,
 * parsed as JSON and dispatched on the success code. With success 1 and data 1, it fills the
 * activity's parallel arrays and appends Complain objects to the complains list that the adapter
 * shows. With data 0 or success 0, it only removes a trailing null loading row. loadState below 2
 * marks a first load that uses the progress dialog. Higher values mark a scroll page, whose
 * placeholder is removed and whose adapter loading state is reset. Codes 2 and 3, and any other
 * code, open FakeActivity in a cleared task.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ComplainListResponseListener implements Response.Listener {
    final ComplainActivity activity;

    ComplainListResponseListener(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast is outside the try, so a response that is not a String throws rather than being
        // toasted.
        onResponse((String) response);
    }

    public void onResponse(String response) {
        if(activity.loadState < 2)
            activity.progressDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            String decrypted = new String(aesCipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);
            int success = jsonObject.getInt("success");

            if(success == 1) {
                int data = jsonObject.getInt("data");

                if(data == 1) {
                    JSONArray complain = jsonObject.getJSONArray("complain");
                    // The arrays are rebuilt for each page, so they hold only the newest page,
                    // while complains keeps every page.
                    activity.complainIds = new String[complain.length()];
                    activity.subjects = new String[complain.length()];
                    activity.messages = new String[complain.length()];
                    activity.showDates = new String[complain.length()];
                    activity.senders = new String[complain.length()];
                    activity.statuses = new int[complain.length()];

                    // drop the trailing loading placeholder before appending the next page
                    if(activity.loadState > 1) {
                        activity.complains.remove(activity.complains.size() - 1);
                        activity.complainAdapter.notifyItemRemoved(activity.complains.size());
                    }
                    // quietLoad empties the list after any placeholder is removed, so the list
                    // ends up holding only this page's rows.
                    if(activity.quietLoad) {
                        activity.complains.clear();
                    }

                    for (int m = 0; m < complain.length(); m++) {
                        JSONObject item = complain.getJSONObject(m);
                        activity.complainIds[m] = item.getString("id");
                        activity.subjects[m] = item.getString("title");
                        activity.messages[m] = item.getString("message");
                        activity.showDates[m] = item.getString("showDate");
                        activity.senders[m] = item.getString("sender");
                        activity.statuses[m] = item.getInt("status");

                        activity.complains.add(new Complain(activity.complainIds[m], activity.subjects[m], activity.messages[m], activity.showDates[m], activity.senders[m], activity.statuses[m]));
                        // For scroll pages each row is announced as inserted. The
                        // notifyDataSetChanged after the loop redraws the whole list in every
                        // case.
                        if(activity.loadState > 1) {
                            activity.complainAdapter.notifyItemInserted(activity.complains.size());
                        }
                    }

                    activity.complainAdapter.notifyDataSetChanged();
                    if(activity.loadState > 1) {
                        // The adapter's loading state is reset only for scroll pages; first loads
                        // skip it.
                        activity.complainAdapter.resetLoading();
                    }
                }
                else if(data == 0) {
                    // With data 0 no rows are added: a pending placeholder is dropped, and
                    // resetLoading is not called on this path.
                    if(activity.complains.size() > 0 && activity.complains.get(activity.complains.size() - 1) == null) {
                        activity.complains.remove(activity.complains.size() - 1);
                        activity.complainAdapter.notifyItemRemoved(activity.complains.size());
                    }
                }
            } else if(success == 0) {
                if(activity.complains.size() > 0 && activity.complains.get(activity.complains.size() - 1) == null) {
                    activity.complains.remove(activity.complains.size() - 1);
                    activity.complainAdapter.notifyItemRemoved(activity.complains.size());
                }
            } else if(success == 2) {                          //time out
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if(success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // Any code other than 0 to 3 is handled like a timeout.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // Decryption, JSON or array errors land here; the progress dialog is dismissed only on
            // first loads, matching the top of the handler.
            if(activity.loadState < 2)
                activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
