/*
 * Turns the encrypted reseller report reply into a table and a balance summary on
 * ReportResellerActivity. parseReportResponse dismisses the progress dialog, decrypts the reply
 * with AesCipher and reads a success code. On 1 it stores the totals and per-service arrays on the
 * activity, adds one table row per report entry with the service name looked up in the activity's
 * session store, and fills the summary views. Codes 2, 3 and any other non-zero value show a toast
 * and restart at FakeActivity with the task cleared; code 0 only dismisses the dialog. Any decrypt
 * or parse exception is shown as a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportResponseListener implements Response.Listener<String> {
    final ReportResellerActivity activity;

    ReportResponseListener(ReportResellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseReportResponse(response);
    }

    public void parseReportResponse(String reportData) {

        // Dismissed first so the dialog goes away on every outcome, including exceptions.
        activity.progressDialog.dismiss();

        try {
            AesCipher aesCipher = new AesCipher();
            // new String decodes the decrypted bytes with the platform default charset.
            String jsonString = new String(aesCipher.decrypt(reportData));
            JSONObject responseJson = new JSONObject(jsonString);
            int status = responseJson.getInt("success");
            if (status == 1) {
                // getInt throws if a field is missing or not numeric, which jumps straight to the
                // catch block.
                activity.totalTransfer = responseJson.getInt("transfer");
                activity.totalReturn = responseJson.getInt("return");
                activity.currentBalance = responseJson.getInt("balance");
                JSONArray jsonArray = responseJson.getJSONArray("report");
                if (!jsonArray.equals(null)) {
                    // The three arrays are indexed in parallel, so entry i of each belongs to
                    // report row i.
                    activity.serviceIds = new int[jsonArray.length()];
                    activity.amounts = new int[jsonArray.length()];
                    activity.costs = new int[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject report = jsonArray.getJSONObject(i);

                        activity.serviceIds[i] = report.getInt("service_id");
                        activity.amounts[i] = report.getInt("amount");
                        activity.costs[i] = report.getInt("cost");
                        // totalCost is added to here, never reset, so it starts from whatever
                        // value the activity already held.
                        activity.totalCost += activity.costs[i];

                        // look up the service name for this row
                        activity.serviceName = String.valueOf(activity.serviceIds[i]);
                        Cursor cursor = activity.session.getServiceById(String.valueOf(activity.serviceIds[i]));
                        // If several rows match, the last one's name is kept. If none match,
                        // serviceName is the service id.
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                activity.serviceName = cursor.getString(0);
                            }
                        }
                        cursor.close();

                        // Rows are appended to totalReportTable and never cleared here, so a
                        // second response adds its rows after the first set.
                        TableRow row = new TableRow(activity);
                        row.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                        // Rows alternate colours: odd indices (1, 3, ...) get odd_row_color and
                        // even ones get white.
                        if (i % 2 != 0) {
                            row.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                        } else {
                            row.setBackgroundColor(Color.WHITE);
                        }

                        // service
                        TextView serviceView = new TextView(activity);
                        serviceView.setText(String.valueOf(activity.serviceName));
                        serviceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        serviceView.setPadding(10, 5, 10, 5);
                        row.addView(serviceView);

                        // recharge
                        TextView rechargeView = new TextView(activity);
                        rechargeView.setText(String.valueOf(activity.amounts[i]));
                        rechargeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        rechargeView.setPadding(10, 5, 10, 5);
                        // The amount and cost columns are right-aligned so the digits line up.
                        rechargeView.setGravity(Gravity.RIGHT);
                        row.addView(rechargeView);


                        // cost
                        TextView costView = new TextView(activity);
                        costView.setText(String.valueOf(activity.costs[i]));
                        costView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        costView.setPadding(10, 5, 10, 5);
                        costView.setGravity(Gravity.RIGHT);
                        row.addView(costView);

                        activity.totalReportTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                    }

                }

                // Example: costs 30 and 20 give totalCost 50, and a balance of 100 makes
                // totalAmount 150. Transfer 200 minus return 40 gives netTransfer 160, and
                // balanceDifference is 160 - 150 = 10, so the summary shows 10 with the positive
                // colour pair.
                activity.totalAmount = activity.totalCost + activity.currentBalance;
                activity.netTransfer = activity.totalTransfer - activity.totalReturn;
                int balanceDifference = activity.netTransfer - activity.totalAmount;
                activity.totalCostView.setText(String.valueOf(activity.totalCost));
                activity.currentBalanceView.setText(String.valueOf(activity.currentBalance));
                activity.totalView.setText(String.valueOf(activity.totalAmount));
                activity.totalReceiveView.setText(String.valueOf(activity.totalTransfer));
                activity.totalReturnView.setText(String.valueOf(activity.totalReturn));
                activity.balanceView.setText(String.valueOf(activity.netTransfer));
                activity.balanceSummaryView.setText(String.valueOf(balanceDifference));
                // A difference of zero keeps the layout's existing colours; positive and negative
                // values each get their own background and text colour pair.
                if (balanceDifference > 0) {
                    activity.balanceLayout.setBackgroundColor(Color.parseColor("#B3E5FC"));
                    activity.balanceSummaryView.setTextColor(Color.parseColor("#01579B"));
                }
                if (balanceDifference < 0) {
                    activity.balanceLayout.setBackgroundColor(Color.parseColor("#FFCDD2"));
                    activity.balanceSummaryView.setTextColor(Color.parseColor("#B71C1C"));
                }
            } else if (status != 0) {
                // Each branch shows a toast and starts FakeActivity with NEW_TASK | CLEAR_TASK,
                // which removes this report from the back stack.
                if (status == 2) {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else if (status == 3) {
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
            }
        } catch (Exception e) {
            // The dialog was already dismissed at the top. e.toString() shows the exception's
            // class name and message.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
