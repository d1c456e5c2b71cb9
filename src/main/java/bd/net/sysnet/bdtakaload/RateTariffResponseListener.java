package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the rate table from the decrypted tariff list and makes each row open the edit dialog.
 */
class RateTariffResponseListener implements Response.Listener {

    final ResellerRateEditActivity activity;

    RateTariffResponseListener(ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        loadRateTable((String) response);
    }

    /**
     * The header row is added first, so it is child 0 of the table and data row i is child i + 1.
     * RateRowClickListener depends on that offset.
     */
    public void loadRateTable(String response) {
        activity.progressDialog.dismiss();
        activity.rateTable =
                (TableLayout) activity.findViewById(R.id.table_rs_rate);
        activity.rateTable.setBackgroundColor(Color.WHITE);

        // There are six header cells: Name, Prefix, Rate, Com.%, Char.%, and a blank one above the
        // status icon. Each data row adds its six cells in the same order.
        activity.headerRow = new TableRow(activity);
        activity.headerRow.setBackgroundColor(activity.getResources().getColor(R.color.header_bg_color));
        activity.headerRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        {
        TextView textView0 = new TextView(activity);
        textView0.setText("Name");
        textView0.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        textView0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView0.setPadding(10, 15, 5, 15);
        textView0.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(textView0);

        TextView textView1 = new TextView(activity);
        textView1.setText("Prefix");
        textView1.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView1.setPadding(5, 15, 5, 15);
        textView1.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(textView1);

        TextView textView2 = new TextView(activity);
        textView2.setText("Rate");
        textView2.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView2.setPadding(5, 15, 5, 15);
        textView2.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(textView2);

        TextView textView3 = new TextView(activity);
        textView3.setText("Com.%");
        textView3.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView3.setPadding(5, 15, 5, 15);
        textView3.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(textView3);

        TextView textView4 = new TextView(activity);
        textView4.setText("Char.%");
        textView4.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView4.setPadding(5, 15, 5, 15);
        textView4.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(textView4);

        TextView textView5 = new TextView(activity);
        textView5.setText(" ");
        textView5.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView5.setPadding(5, 15, 10, 15);
        textView5.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(textView5);
        }

        activity.rateTable.addView(activity.headerRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);

            // Code 1 means rows follow. Code 0 only shows a toast and leaves the header in place.
            // Codes 2, 3 and anything else send the user to FakeActivity with the task cleared.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("tariffs");
                // All nine arrays are sized to the tariff count and indexed by row position. The
                // click listener reads them by that same index.
                activity.rateIds = new int[jsonArray.length()];
                activity.commissionIds = new int[jsonArray.length()];
                activity.chargeIds = new int[jsonArray.length()];
                activity.rateLabels = new String[jsonArray.length()];
                activity.commissionLabels = new String[jsonArray.length()];
                activity.chargeLabels = new String[jsonArray.length()];
                activity.rateValues = new String[jsonArray.length()];
                activity.commissionValues = new String[jsonArray.length()];
                activity.chargeValues = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eachRow = jsonArray.getJSONObject(i);
                    // getInt and getString throw on a missing or non-numeric field. Rows already
                    // added stay in the table, and the catch shows the exception text.
                    activity.rateIds[i] = eachRow.getInt("service_id");
                    activity.commissionIds[i] = eachRow.getInt("type");
                    activity.chargeIds[i] = eachRow.getInt("enable");

                    // Fields map to arrays as follows: rateLabels holds "id", commissionLabels
                    // holds "title" and chargeLabels holds "prefix". Above, rateIds holds
                    // "service_id", commissionIds holds "type" and chargeIds holds "enable".
                    activity.rateLabels[i] = eachRow.getString("id");
                    activity.commissionLabels[i] = eachRow.getString("title");
                    activity.chargeLabels[i] = eachRow.getString("prefix");
                    activity.rateValues[i] = eachRow.getString("rate");
                    activity.commissionValues[i] = eachRow.getString("commision");
                    activity.chargeValues[i] = eachRow.getString("charge");

                    // This is the same view as rateTable. The click listener looks rows up in
                    // chargeTable.
                    activity.chargeTable = (TableLayout) activity.findViewById(R.id.table_rs_rate);
                    activity.chargeTable.setBackgroundColor(Color.WHITE);

                    activity.filterRow = new TableRow(activity);
                    activity.filterRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

                    // Odd positions (1, 3, 5 and so on) get the tinted background, while even ones
                    // stay white.
                    if (i % 2 != 0) {
                        activity.filterRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                    } else {
                        activity.filterRow.setBackgroundColor(Color.WHITE);
                    }

                    String rate_id = activity.rateLabels[i];
                    String commission_id = activity.commissionLabels[i];
                    String charge_id = activity.chargeLabels[i];
                    String rate = activity.rateValues[i];
                    String commission = activity.commissionValues[i];
                    String charge = activity.chargeValues[i];
                    int status = activity.chargeIds[i];
                    int x = activity.rateIds[i];
                    int y = activity.commissionIds[i];
                    // the displayed name gets a suffix for the service and type
                    String name;
                    // The service_id and type pair picks a suffix for the shown name. Pairs not
                    // listed show the title unchanged.
                    if (x == 8 && y == 1) {
                        activity.commissionLabels[i] = commission_id + " prepaid";
                        name = activity.commissionLabels[i];
                    } else if (x == 8 && y == 2) {
                        name = activity.commissionLabels[i] + " postpaid";
                    } else if (x == 32 && y == 1) {
                        name = activity.commissionLabels[i] + " cashin";
                    } else if (x == 32 && y == 2) {
                        name = activity.commissionLabels[i] + " cashout";
                    } else if (x == 64 && y == 1) {
                        name = activity.commissionLabels[i] + " cashin";
                    } else if (x == 64 && y == 2) {
                        name = activity.commissionLabels[i] + " cashout";
                    } else if (x == 128 && y == 1) {
                        name = activity.commissionLabels[i] + " FSIBL";
                    } else if (x == 128 && y == 2) {
                        name = activity.commissionLabels[i] + " BCBL";
                    } else if (x == 128 && y == 3) {
                        name = activity.commissionLabels[i] + " JBL";
                    } else if (x == 128 && y == 4) {
                        name = activity.commissionLabels[i] + " RBL";
                    } else if (x == 256 && y == 1) {
                        name = activity.commissionLabels[i] + " DBBL";
                    } else if (x == 256 && y == 2) {
                        name = activity.commissionLabels[i] + " mCash";
                    } else if (x == 256 && y == 3) {
                        name = activity.commissionLabels[i] + " UCash";
                    } else if (x == 256 && y == 4) {
                        name = activity.commissionLabels[i] + " MYCash";
                    } else if (x == 256 && y == 5) {
                        name = activity.commissionLabels[i] + " IFIC";
                    } else if (x == 256 && y == 6) {
                        name = activity.commissionLabels[i] + " OK";
                    } else {
                        name = activity.commissionLabels[i];
                    }
                    TextView textView = new TextView(activity);
                    textView.setText(name);
                    textView.setTextColor(Color.parseColor("#0D47A1"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setPadding(10, 15, 5, 15);
                    activity.filterRow.addView(textView);

                    TextView textView1 = new TextView(activity);
                    textView1.setText(charge_id);
                    textView1.setTextColor(Color.BLACK);
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView1.setPadding(5, 15, 5, 15);
                    textView1.setGravity(Gravity.CENTER);
                    activity.filterRow.addView(textView1);

                    TextView textView2 = new TextView(activity);
                    textView2.setText(rate);
                    textView2.setTextColor(Color.BLACK);
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView2.setPadding(5, 15, 5, 15);
                    textView2.setGravity(Gravity.CENTER);
                    activity.filterRow.addView(textView2);

                    TextView textView3 = new TextView(activity);
                    textView3.setText(commission);
                    textView3.setTextColor(Color.BLACK);
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView3.setPadding(5, 15, 5, 15);
                    textView3.setGravity(Gravity.CENTER);
                    activity.filterRow.addView(textView3);

                    TextView textView4 = new TextView(activity);
                    textView4.setText(charge);
                    textView4.setTextColor(Color.BLACK);
                    textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView4.setPadding(5, 15, 5, 15);
                    textView4.setGravity(Gravity.CENTER);
                    activity.filterRow.addView(textView4);

                    ImageView imageView = new ImageView(activity);
                    // An "enable" value above 0 shows the right icon, and 0 or below shows the
                    // wrong icon.
                    if (status > 0) {
                        imageView.setImageResource(R.drawable.right);
                    } else {
                        imageView.setImageResource(R.drawable.wrong);
                    }
                    imageView.setPadding(5, 25, 15, 0);
                    activity.filterRow.addView(imageView);

                    activity.chargeTable.addView(activity.filterRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.MATCH_PARENT));

                    // Each row gets its own listener, but the row index is taken from the clicked
                    // view's position when it is clicked.
                    activity.filterRow.setOnClickListener(new RateRowClickListener(this));
                }

            } else if (success == 0) {
                Toast.makeText(activity.getApplicationContext(), "You Have No Rate . ", Toast.LENGTH_SHORT).show();

            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, FakeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
