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

/**
 * Decrypts the last-month report, adds one table row per entry and fills the summary totals.
 */
class MonthlyReportResponseListener implements Response.Listener<String> {
    final ReportLastMonthActivity activity;
    MonthlyReportResponseListener(ReportLastMonthActivity reportLastMonthActivity0){this.activity=reportLastMonthActivity0;}
    @Override
    public void onResponse(String response1) {
        activity.progressDialog.dismiss();
        try {
            AesCipher aesCipher = new AesCipher();
            byte[] decrypted = aesCipher.decrypt(response1);
            String enStr = new String(decrypted);
            JSONObject object = new JSONObject(enStr);
            // 1 fills the report and 0 does nothing further; 2, 3 and any other code restart into
            // FakeActivity.
            int i = object.getInt("success");
            if (i == 1) {
                activity.unusedCountR = object.getInt("transfer");
                activity.unusedCountS = object.getInt("return");
                activity.unusedCountT = object.getInt("balance");

                JSONArray ja = object.getJSONArray("report");
                if (!ja.equals(null)) {
                    activity.amountList = new int[ja.length()];
                    activity.costList = new int[ja.length()];
                    activity.rowIdList = new int[ja.length()];
                    // amountList receives each entry's service_id, costList its amount and
                    // rowIdList its cost.
                    for (int i5 = 0; i5 < ja.length(); i5++) {
                        JSONObject jo = ja.getJSONObject(i5);
                        activity.amountList[i5] = jo.getInt("service_id");
                        activity.costList[i5] = jo.getInt("amount");
                        activity.rowIdList[i5] = jo.getInt("cost");
                        // Adds onto whatever unusedCountU already holds, because this method never
                        // resets it.
                        activity.unusedCountU += activity.rowIdList[i5];
                        // The cursor's last row wins. An empty result leaves reportPayload holding
                        // the service id.
                        activity.reportPayload = String.valueOf(activity.amountList[i5]);
                        Cursor c = activity.session.query(String.valueOf(activity.amountList[i5]));
                        if (c.getCount()>0) {
                            while (c.moveToNext()) {
                                activity.reportPayload = c.getString(0);
                            }
                        }
                        c.close();

                        TableRow tr = new TableRow(activity);
                        tr.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Odd rows are tinted and even rows white, so row 0 is white and row 1 is
                        // tinted.
                        if ((i5 % 2) != 0) {
                            tr.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                        } else {
                            tr.setBackgroundColor(Color.WHITE);
                        }
                        //Provider
                        TextView label_provider = new TextView(activity);
                        label_provider.setText(String.valueOf(activity.reportPayload));
                        label_provider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        label_provider.setPadding(10, 5, 10, 5);
                        tr.addView(label_provider);
                        //Count
                        TextView label_count = new TextView(activity);
                        label_count.setText(String.valueOf(activity.costList[i5]));
                        label_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        label_count.setPadding(10, 5, 10, 5);
                        label_count.setGravity(Gravity.RIGHT);
                        tr.addView(label_count);
                        //Cost
                        TextView label_cost = new TextView(activity);
                        label_cost.setText(String.valueOf(activity.rowIdList[i5]));
                        label_cost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        label_cost.setPadding(10, 5, 10, 5);
                        label_cost.setGravity(Gravity.RIGHT);
                        tr.addView(label_cost);
                        //Add row
                        activity.totalReportTable.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
                // Example: transfer 5000, return 200, balance 1000 and costs 300 and 700 give U
                // 1000, V 2000 and W 4800.
                activity.unusedCountV = activity.unusedCountU + activity.unusedCountT;
                activity.unusedCountW = activity.unusedCountR-activity.unusedCountS;
                activity.totalCostView.setText(String.valueOf(activity.unusedCountU));
                activity.currentBalanceView.setText(String.valueOf(activity.unusedCountT));
                activity.totalView.setText(String.valueOf(activity.unusedCountV));
                activity.totalReceiveView.setText(String.valueOf(activity.unusedCountR));
                activity.totalReturnView.setText(String.valueOf(activity.unusedCountS));
                activity.balanceView.setText(String.valueOf(activity.unusedCountW));
            }else if (i != 0) {
                // A success of 0 reaches no branch. The spinner is already gone and nothing is
                // shown.
                if (i == 2) {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent FkActivity = new Intent(activity, FakeActivity.class);
                    FkActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(FkActivity);
                } else if (i == 3) {
                    Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                    Intent FkActivity = new Intent(activity, FakeActivity.class);
                    FkActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(FkActivity);
                } else {
                    Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    Intent FkActivity = new Intent(activity, FakeActivity.class);
                    FkActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(FkActivity);
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            // The exception text covers decrypt, JSON and missing-field failures.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
