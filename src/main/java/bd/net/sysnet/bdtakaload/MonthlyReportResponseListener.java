/*
 * Handles the encrypted reply to the monthly report request and fills ReportLastMonthActivity's
 * fields, table and total views from it. The reply is decrypted with AesCipher, parsed as JSON,
 * and its success code picks the path: 1 loads the totals and builds one table row per report
 * entry, 0 leaves the screen as it is, and 3 reports a blocked IP. Code 2, or any other code,
 * reports a time-out; 2, 3 and those other codes also restart at FakeActivity in a cleared task.
 * Failures in decryption or parsing end in a toast with the exception text.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class MonthlyReportResponseListener implements Response.Listener<String> {
    final ReportLastMonthActivity activity;
    MonthlyReportResponseListener(ReportLastMonthActivity activity){this.activity=activity;}
    @Override
    public void onResponse(String response) {
        // Closed first so the spinner disappears on every path, whatever the reply holds.
        activity.progressDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            byte[] decrypted = aesCipher.decrypt(response);
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String jsonText = new String(decrypted);
            JSONObject json = new JSONObject(jsonText);
            int success = json.getInt("success");
            if (success == 1) {
                // Each getInt throws JSONException when its key is missing, sending control to the
                // catch; fields assigned before that point keep their new values.
                activity.totalTransfer = json.getInt("transfer");
                activity.totalReturn = json.getInt("return");
                activity.currentBalance = json.getInt("balance");

                // A missing or non-array report key also throws here, after the three totals are
                // already stored but before any total view is updated.
                JSONArray reports = json.getJSONArray("report");
                if (!reports.equals(null)) {
                    // The three parallel arrays are replaced with fresh ones sized to the report,
                    // so entry idx's service id, amount and cost all sit at index idx.
                    activity.serviceIds = new int[reports.length()];
                    activity.amounts = new int[reports.length()];
                    activity.costs = new int[reports.length()];
                    for (int idx = 0; idx < reports.length(); idx++) {
                        JSONObject report = reports.getJSONObject(idx);
                        activity.serviceIds[idx] = report.getInt("service_id");
                        activity.amounts[idx] = report.getInt("amount");
                        activity.costs[idx] = report.getInt("cost");
                        // Adds onto whatever totalCost already holds, because this method never
                        // resets it.
                        activity.totalCost += activity.costs[idx];
                        // The cursor's last row wins. An empty result leaves serviceName holding
                        // the service id.
                        activity.serviceName = String.valueOf(activity.serviceIds[idx]);
                        // The service id is passed as text to session.query, and column 0 of each
                        // returned row is read as the service name.
                        Cursor cursor = activity.session.query(String.valueOf(activity.serviceIds[idx]));
                        if (cursor.getCount()>0) {
                            while (cursor.moveToNext()) {
                                activity.serviceName = cursor.getString(0);
                            }
                        }
                        // Closed inside the loop so each entry's cursor is released before the
                        // next query opens another.
                        cursor.close();

                        TableRow row = new TableRow(activity);
                        row.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Odd indices get odd_row_color and even ones white, so the first row (idx
                        // 0) is white and the second is tinted.
                        if ((idx % 2) != 0) {
                            row.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                        } else {
                            row.setBackgroundColor(Color.WHITE);
                        }
                        //Provider
                        TextView label_provider = new TextView(activity);
                        label_provider.setText(String.valueOf(activity.serviceName));
                        label_provider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        label_provider.setPadding(10, 5, 10, 5);
                        row.addView(label_provider);
                        //Count
                        TextView label_count = new TextView(activity);
                        label_count.setText(String.valueOf(activity.amounts[idx]));
                        label_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        label_count.setPadding(10, 5, 10, 5);
                        label_count.setGravity(Gravity.RIGHT);
                        row.addView(label_count);
                        //Cost
                        TextView label_cost = new TextView(activity);
                        label_cost.setText(String.valueOf(activity.costs[idx]));
                        label_cost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        label_cost.setPadding(10, 5, 10, 5);
                        label_cost.setGravity(Gravity.RIGHT);
                        row.addView(label_cost);
                        //Add row
                        activity.totalReportTable.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
                // Example: transfer 5000, return 200, balance 1000 and costs 300 and 700 give totalCost
                // 1000, totalAmount 2000 and netTransfer 4800.
                activity.totalAmount = activity.totalCost + activity.currentBalance;
                activity.netTransfer = activity.totalTransfer-activity.totalReturn;
                // The views are set only after the loop, so the cost shown includes every entry's
                // cost.
                activity.totalCostView.setText(String.valueOf(activity.totalCost));
                activity.currentBalanceView.setText(String.valueOf(activity.currentBalance));
                activity.totalView.setText(String.valueOf(activity.totalAmount));
                activity.totalReceiveView.setText(String.valueOf(activity.totalTransfer));
                activity.totalReturnView.setText(String.valueOf(activity.totalReturn));
                activity.balanceView.setText(String.valueOf(activity.netTransfer));
            }else if (success != 0) {
                if (success == 2) {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    // NEW_TASK with CLEAR_TASK finishes the current task's activities, so
                    // FakeActivity becomes the new root and back cannot return to the report.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else if (success == 3) {
                    Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else {
                    // Example: success 5 lands here and behaves exactly like 2.
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Covers decryption failures, malformed JSON and missing keys; the spinner is
            // dismissed again before the toast.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
