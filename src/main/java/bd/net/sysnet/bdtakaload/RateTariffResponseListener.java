/*
 * Builds the reseller's rate table from the tariff reply. It first adds a six-column header row to
 * table_rs_rate. It then decrypts the body with AesCipher, parses the JSON and, on success 1,
 * fills the activity's parallel arrays and appends one clickable row per tariff.
 * RateRowClickListener later reads those arrays by row position, so the rows and the array slots
 * must stay in the same order. Other codes show a message, and codes 2, 3 and unknown codes also
 * start FakeActivity in a cleared task.
 */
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

class RateTariffResponseListener implements Response.Listener {

    final ResellerRateEditActivity activity;

    RateTariffResponseListener(ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        loadRateTable((String) response);
    }

    public void loadRateTable(String response) {
        // The dialog is closed before any parsing, so it goes away even if the body can't be read.
        activity.progressDialog.dismiss();
        activity.rateTable =
                (TableLayout) activity.findViewById(R.id.table_rs_rate);
        activity.rateTable.setBackgroundColor(Color.WHITE);

        // The header is added before decryption, so it appears even when the reply fails or holds
        // no tariffs. Calling this again adds a second header, since the table isn't cleared here.
        activity.headerRow = new TableRow(activity);
        activity.headerRow.setBackgroundColor(activity.getResources().getColor(R.color.header_bg_color));
        // These FrameLayout params are replaced, because the addView call below passes TableLayout
        // params for the row.
        activity.headerRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        {
        TextView nameHeader = new TextView(activity);
        nameHeader.setText("Name");
        nameHeader.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        nameHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        nameHeader.setPadding(10, 15, 5, 15);
        nameHeader.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(nameHeader);

        TextView prefixHeader = new TextView(activity);
        prefixHeader.setText("Prefix");
        prefixHeader.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        prefixHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        prefixHeader.setPadding(5, 15, 5, 15);
        prefixHeader.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(prefixHeader);

        TextView rateHeader = new TextView(activity);
        rateHeader.setText("Rate");
        rateHeader.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        rateHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rateHeader.setPadding(5, 15, 5, 15);
        rateHeader.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(rateHeader);

        TextView commissionHeader = new TextView(activity);
        commissionHeader.setText("Com.%");
        commissionHeader.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        commissionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        commissionHeader.setPadding(5, 15, 5, 15);
        commissionHeader.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(commissionHeader);

        TextView chargeHeader = new TextView(activity);
        chargeHeader.setText("Char.%");
        chargeHeader.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        chargeHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chargeHeader.setPadding(5, 15, 5, 15);
        chargeHeader.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(chargeHeader);

        TextView statusHeader = new TextView(activity);
        // The last header is blank because it sits over the status icon column.
        statusHeader.setText(" ");
        statusHeader.setTextColor(activity.getResources().getColor(R.color.header_text_color));
        statusHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        statusHeader.setPadding(5, 15, 10, 15);
        statusHeader.setTypeface(null, Typeface.BOLD);
        activity.headerRow.addView(statusHeader);
        }

        activity.rateTable.addView(activity.headerRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));

        try {
            AesCipher aes = new AesCipher();
            String decrypted = new String(aes.decrypt(response));
            JSONObject jsonObject = new JSONObject(decrypted);

            // A success of 1 carries a "tariffs" array, and 0 means the reseller has no rates.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("tariffs");
                // All nine arrays are sized to the tariff count and filled at the same i, so slot
                // i in each of them describes the same tariff. Each load replaces them.
                activity.serviceIds = new int[jsonArray.length()];
                activity.serviceTypes = new int[jsonArray.length()];
                activity.enableStatuses = new int[jsonArray.length()];
                activity.tariffIds = new String[jsonArray.length()];
                activity.titles = new String[jsonArray.length()];
                activity.prefixes = new String[jsonArray.length()];
                activity.rateValues = new String[jsonArray.length()];
                activity.commissionValues = new String[jsonArray.length()];
                activity.chargeValues = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eachRow = jsonArray.getJSONObject(i);
                    activity.serviceIds[i] = eachRow.getInt("service_id");
                    activity.serviceTypes[i] = eachRow.getInt("type");
                    activity.enableStatuses[i] = eachRow.getInt("enable");

                    activity.tariffIds[i] = eachRow.getString("id");
                    activity.titles[i] = eachRow.getString("title");
                    activity.prefixes[i] = eachRow.getString("prefix");
                    activity.rateValues[i] = eachRow.getString("rate");
                    // The key is read as "commision". getString throws if a key is missing, which
                    // sends control to the catch and leaves the rows built so far in the table.
                    activity.commissionValues[i] = eachRow.getString("commision");
                    activity.chargeValues[i] = eachRow.getString("charge");

                    // This is the same view as rateTable. The click listener looks rows up in
                    // rowTable.
                    activity.rowTable = (TableLayout) activity.findViewById(R.id.table_rs_rate);
                    // rowTable is set to the same view on every pass of the loop.
                    activity.rowTable.setBackgroundColor(Color.WHITE);

                    // A new row is made for each tariff; the activity's rateRow field holds only
                    // the last one built.
                    activity.rateRow = new TableRow(activity);
                    activity.rateRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

                    // Odd i gets odd_row_color and even i gets white, so the first data row (i =
                    // 0) is white and the rows alternate below it.
                    if (i % 2 != 0) {
                        activity.rateRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
                    } else {
                        activity.rateRow.setBackgroundColor(Color.WHITE);
                    }

                    String title = activity.titles[i];
                    String prefix = activity.prefixes[i];
                    String rate = activity.rateValues[i];
                    String commission = activity.commissionValues[i];
                    String charge = activity.chargeValues[i];
                    int status = activity.enableStatuses[i];
                    int serviceId = activity.serviceIds[i];
                    int type = activity.serviceTypes[i];
                    // the displayed name gets a suffix for the service and type
                    String name;
                    // Only this branch writes the suffix back into titles[i], so the edit dialog,
                    // which reads titles, also shows " prepaid" for these rows. The other branches
                    // change only the displayed name.
                    if (serviceId == 8 && type == 1) {
                        activity.titles[i] = title + " prepaid";
                        name = activity.titles[i];
                    } else if (serviceId == 8 && type == 2) {
                        // Example: a tariff with serviceId 256, type 3 and title "X" is shown as
                        // "X UCash". Pairs not listed here show the title unchanged.
                        name = activity.titles[i] + " postpaid";
                    } else if (serviceId == 32 && type == 1) {
                        name = activity.titles[i] + " cashin";
                    } else if (serviceId == 32 && type == 2) {
                        name = activity.titles[i] + " cashout";
                    } else if (serviceId == 64 && type == 1) {
                        name = activity.titles[i] + " cashin";
                    } else if (serviceId == 64 && type == 2) {
                        name = activity.titles[i] + " cashout";
                    } else if (serviceId == 128 && type == 1) {
                        name = activity.titles[i] + " FSIBL";
                    } else if (serviceId == 128 && type == 2) {
                        name = activity.titles[i] + " BCBL";
                    } else if (serviceId == 128 && type == 3) {
                        name = activity.titles[i] + " JBL";
                    } else if (serviceId == 128 && type == 4) {
                        name = activity.titles[i] + " RBL";
                    } else if (serviceId == 256 && type == 1) {
                        name = activity.titles[i] + " DBBL";
                    } else if (serviceId == 256 && type == 2) {
                        name = activity.titles[i] + " mCash";
                    } else if (serviceId == 256 && type == 3) {
                        name = activity.titles[i] + " UCash";
                    } else if (serviceId == 256 && type == 4) {
                        name = activity.titles[i] + " MYCash";
                    } else if (serviceId == 256 && type == 5) {
                        name = activity.titles[i] + " IFIC";
                    } else if (serviceId == 256 && type == 6) {
                        name = activity.titles[i] + " OK";
                    } else {
                        name = activity.titles[i];
                    }
                    TextView nameView = new TextView(activity);
                    nameView.setText(name);
                    nameView.setTextColor(Color.parseColor("#0D47A1"));
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    nameView.setTypeface(null, Typeface.BOLD);
                    nameView.setPadding(10, 15, 5, 15);
                    activity.rateRow.addView(nameView);

                    TextView prefixView = new TextView(activity);
                    prefixView.setText(prefix);
                    prefixView.setTextColor(Color.BLACK);
                    prefixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    prefixView.setPadding(5, 15, 5, 15);
                    prefixView.setGravity(Gravity.CENTER);
                    activity.rateRow.addView(prefixView);

                    TextView rateView = new TextView(activity);
                    rateView.setText(rate);
                    rateView.setTextColor(Color.BLACK);
                    rateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    rateView.setPadding(5, 15, 5, 15);
                    rateView.setGravity(Gravity.CENTER);
                    activity.rateRow.addView(rateView);

                    TextView commissionView = new TextView(activity);
                    commissionView.setText(commission);
                    commissionView.setTextColor(Color.BLACK);
                    commissionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    commissionView.setPadding(5, 15, 5, 15);
                    commissionView.setGravity(Gravity.CENTER);
                    activity.rateRow.addView(commissionView);

                    TextView chargeView = new TextView(activity);
                    chargeView.setText(charge);
                    chargeView.setTextColor(Color.BLACK);
                    chargeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    chargeView.setPadding(5, 15, 5, 15);
                    chargeView.setGravity(Gravity.CENTER);
                    activity.rateRow.addView(chargeView);

                    // A status above 0 shows the right drawable, and 0 or below shows the wrong
                    // one.
                    ImageView imageView = new ImageView(activity);
                    if (status > 0) {
                        imageView.setImageResource(R.drawable.right);
                    } else {
                        imageView.setImageResource(R.drawable.wrong);
                    }
                    imageView.setPadding(5, 25, 15, 0);
                    activity.rateRow.addView(imageView);

                    // Rows are appended after the header, so child i+1 of rowTable is tariff i.
                    // RateRowClickListener relies on this when it subtracts one.
                    activity.rowTable.addView(activity.rateRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.MATCH_PARENT));

                    // Each row gets its own listener, and all of them share this response listener
                    // and, through it, the activity.
                    activity.rateRow.setOnClickListener(new RateRowClickListener(this));
                }

            } else if (success == 0) {
                // With success 0 the table keeps only its header.
                Toast.makeText(activity.getApplicationContext(), "You Have No Rate . ", Toast.LENGTH_SHORT).show();

            } else if (success == 2) {
                // Code 2 and any unrecognised code share this time-out path. NEW_TASK with
                // CLEAR_TASK clears the existing task, so the back button can't return here.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
                // Code 3 takes the same path with a different message.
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
            // The toast shows the exception's text, and any rows built before the failure stay in
            // the table.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
