/*
 * Builds RateActivity's rate table from an encrypted response. It dismisses the progress dialog
 * and adds a bold header row to the table_ac_data table. It then decrypts the body with AesCipher
 * and parses it as JSON. On success code 1 it reads the billPay list into parallel id and title
 * arrays, then adds one row per entry of the activity's serviceIds; each row takes its name from
 * the local database, the billPay list or the id itself, and its other columns from arrays the
 * activity already holds. Code 0 only shows a message, codes 2, 3 and any other code show a
 * message and start FakeActivity in a fresh task, and any exception shows its text in a toast.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.database.Cursor;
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

class RateDataListener implements Response.Listener {
	/**
	 * Every result, from the table and row views to the per-row title and prefix text, is written
	 * into fields of this activity, not kept here.
	 */
	final RateActivity activity;

	RateDataListener(RateActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The cast assumes the request delivers a String body; any other type throws
	 * ClassCastException before handling starts.
	 */
	public void onResponse(Object response) {
		handleRateResponse((String)response);
    }

    public void handleRateResponse(String response)
    {
        // Dismissed before any parsing, so the dialog closes even when the response turns out to
        // be bad.
        this.activity.progressDialog.dismiss();
        // The header is built before decryption, so a failed or non-1 response still leaves a
        // header row in the table.
        this.activity.headerTable =
            (TableLayout)this.activity.findViewById(R.id.table_ac_data);
        this.activity.headerTable.setBackgroundColor(Color.WHITE);
		// The six header cells line up with the six cells of every data row: title, prefix,
		// rate, commission, charge and the status icon.
		this.activity.headerRow = new TableRow(this.activity);
        this.activity.headerRow.setBackgroundColor(this.activity.getResources().getColor(R.color.header_bg_color));
        this.activity.headerRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		TextView nameHeader =
            new TextView(this.activity);
        nameHeader.setText("Service Name");
        nameHeader.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        // Sizes are in scaled pixels and every header cell is bold.
        nameHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        // Padding is in pixels; the first column gets 10 on the left and the last gets 10 on the
        // right, while inner cells use 5, matching the data cells below.
        nameHeader.setPadding(10, 10, 5, 10);
        nameHeader.setTypeface(null, Typeface.BOLD);
        this.activity.headerRow.addView(nameHeader);
        TextView prefixHeader =
            new TextView(this.activity);
        prefixHeader.setText("Prefix");
        prefixHeader.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        prefixHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        prefixHeader.setPadding(5, 10, 5, 10);
        prefixHeader.setTypeface(null, Typeface.BOLD);
        this.activity.headerRow.addView(prefixHeader);
        TextView rateHeader =
            new TextView(this.activity);
        rateHeader.setText("Rate");
        rateHeader.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        rateHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        rateHeader.setPadding(5, 10, 5, 10);
        rateHeader.setTypeface(null, Typeface.BOLD);
        this.activity.headerRow.addView(rateHeader);
        TextView commissionHeader =
            new TextView(this.activity);
        commissionHeader.setText("Com.%");
        commissionHeader.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        commissionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        commissionHeader.setPadding(5, 10, 5, 10);
        commissionHeader.setTypeface(null, Typeface.BOLD);
        this.activity.headerRow.addView(commissionHeader);
        TextView chargeHeader =
            new TextView(this.activity);
        chargeHeader.setText("Char.%");
        chargeHeader.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        chargeHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        chargeHeader.setPadding(5, 10, 5, 10);
        chargeHeader.setTypeface(null, Typeface.BOLD);
        this.activity.headerRow.addView(chargeHeader);
        TextView statusHeader =
            new TextView(this.activity);
        // The status column header is a single space, so the icon column has a cell but no label.
        statusHeader.setText(" ");
        statusHeader.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        statusHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        statusHeader.setPadding(5, 10, 10, 10);
        statusHeader.setTypeface(null, Typeface.BOLD);
        this.activity.headerRow.addView(statusHeader);
        this.activity.headerTable.addView(this.activity.headerRow,
														new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        try
        {
            // Decryption and parsing both run inside the try, so a response that fails either step
            // ends in the catch toast with only the header row added.
            AesCipher aescipher = new AesCipher();
            String decrypted = new String(aescipher.decrypt(response));
            JSONObject json = new JSONObject(decrypted);
            // getInt throws when success is missing or not numeric, which also ends in the catch.
            int success = json.getInt("success");
            if(success == 1)
            {
                JSONArray billPay = json.getJSONArray("billPay");
                // billPayIds and billPayTitles are parallel arrays: entry n of billPay fills index n of
                // both.
                this.activity.billPayIds = new int[billPay.length()];
                this.activity.billPayTitles = new String[billPay.length()];
                // Each billPay entry must have id and title; a missing key throws part way
                // through, and the catch runs before any data row is built.
                for(int idx = 0; idx < billPay.length(); idx++)
                {
                    JSONObject entry = billPay.getJSONObject(idx);
                    this.activity.billPayIds[idx] = entry.getInt("id");
                    this.activity.billPayTitles[idx] = entry.getString("title");
                }

                // prefixes, serviceTypes, rates, commissions, charges and statusCodes are
                // indexed by i, so each must be at least as long as serviceIds.
                for(int i = 0; i < this.activity.serviceIds.length; i++)
                {
                    // The title is reset from the id on each pass, so a suffix added for the
                    // previous row never carries over.
                    this.activity.serviceTitle = String.valueOf(this.activity.serviceIds[i]);
                    // The service id is passed as text, and the name is read from column 0 of each
                    // returned row.
                    Cursor cursor =
                        this.activity.database.getServiceName(String.valueOf(this.activity.serviceIds[i]));
                    // With several rows the last name wins. With none, serviceTitle is the service
                    // id.
                    if(cursor.getCount() > 0)
                    {
                        while(cursor.moveToNext()) 
                            this.activity.serviceTitle = cursor.getString(0);
                    }
                    // Closed on every pass, so no cursor stays open after its row is built.
                    cursor.close();
                    // This is the same table_ac_data view as the header, so the data rows follow
                    // the header row in order.
                    this.activity.rateTable =
                        (TableLayout)this.activity.findViewById(R.id.table_ac_data);
                    this.activity.rateTable.setBackgroundColor(Color.WHITE);
                    this.activity.rateRow = new TableRow(this.activity);
                    this.activity.rateRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // Rows 1, 3, 5… get odd_row_color and the rest are white, starting the
                    // stripe at the first data row.
                    if(i % 2 != 0)
                        this.activity.rateRow.setBackgroundColor(this.activity.getResources().getColor(R.color.odd_row_color));
                    else
                        this.activity.rateRow.setBackgroundColor(Color.WHITE);
                    // For service id 4 the title comes from the billPay list, matched by
                    // prefixes[i]. indexOfRate returns -1 on no match.
                    if(this.activity.serviceIds[i] == 4)
                    {
                        String billPayId = this.activity.prefixes[i];
                        int billPayIndex = this.activity.indexOfRate(this.activity.billPayIds, billPayId);
                        // When indexOfRate gives 1, for example, the title becomes
                        // billPayTitles[1], replacing any name from the database, and the Prefix
                        // column shows "0".
                        if(billPayIndex != -1)
                        {
                            this.activity.serviceTitle = this.activity.billPayTitles[billPayIndex];
                            this.activity.prefixText = "0";
                        } else
                        {
                            // On no match, the raw prefix value is shown in the Prefix column
                            // so the row can still be identified.
                            this.activity.serviceTitle = "BillPay(Error)";
                            this.activity.prefixText = billPayId;
                        }
                    } else
                    {
                        // Services other than 4 show their prefix value unchanged.
                        this.activity.prefixText = this.activity.prefixes[i];
                    }
                    // serviceId and type together pick a suffix. For example, service 8 with type 1
                    // appends " prepaid". Pairs not listed leave the title unchanged.
                    int serviceId = this.activity.serviceIds[i];
                    int type = this.activity.serviceTypes[i];
                    // The checks form one else-if chain, so at most one suffix is added per row,
                    // and an id with a type of 0 or any type not listed keeps its title as is.
                    if(serviceId == 8 && type == 1)
                        this.activity.serviceTitle = this.activity.serviceTitle + " prepaid";
                    else
                    if(serviceId == 8 && type == 2)
                        this.activity.serviceTitle = this.activity.serviceTitle + " postpaid";
                    else
                    if(serviceId == 32 && type == 1)
                        this.activity.serviceTitle = this.activity.serviceTitle + " cashin";
                    else
                    if(serviceId == 32 && type == 2)
                        this.activity.serviceTitle = this.activity.serviceTitle + " cashout";
                    else
                    if(serviceId == 64 && type == 1)
                        this.activity.serviceTitle = this.activity.serviceTitle + " cashin";
                    else
                    if(serviceId == 64 && type == 2)
                        this.activity.serviceTitle = this.activity.serviceTitle + " cashout";
                    else
                    if(serviceId == 128 && type == 1)
                        this.activity.serviceTitle = this.activity.serviceTitle + " FSIBL";
                    else
                    if(serviceId == 128 && type == 2)
                        this.activity.serviceTitle = this.activity.serviceTitle + " BCBL";
                    else
                    if(serviceId == 128 && type == 3)
                        this.activity.serviceTitle = this.activity.serviceTitle + " JBL";
                    else
                    if(serviceId == 128 && type == 4)
                        this.activity.serviceTitle = this.activity.serviceTitle + " RBL";
                    else
                    if(serviceId == 256 && type == 1)
                        this.activity.serviceTitle = this.activity.serviceTitle + " DBBL";
                    else
                    if(serviceId == 256 && type == 2)
                        this.activity.serviceTitle = this.activity.serviceTitle + " mCash";
                    else
                    if(serviceId == 256 && type == 3)
                        this.activity.serviceTitle = this.activity.serviceTitle + " UCash";
                    else
                    if(serviceId == 256 && type == 4)
                        this.activity.serviceTitle = this.activity.serviceTitle + " MYCash";
                    else
                    if(serviceId == 256 && type == 5)
                        this.activity.serviceTitle = this.activity.serviceTitle + " IFIC";
                    else
                    if(serviceId == 256 && type == 6)
                        this.activity.serviceTitle = this.activity.serviceTitle + " OK";
                    // The name cell is bold black and sets no gravity, unlike the centred cells
                    // after it.
                    TextView nameView = new TextView(this.activity);
                    nameView.setText(this.activity.serviceTitle);
                    nameView.setTextColor(Color.BLACK);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                    nameView.setTypeface(null, Typeface.BOLD);
                    nameView.setPadding(10, 10, 5, 10);
                    this.activity.rateRow.addView(nameView);
                    TextView prefixView = new TextView(this.activity);
                    prefixView.setText(this.activity.prefixText);
                    prefixView.setTextColor(Color.BLACK);
                    prefixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                    prefixView.setPadding(5, 10, 5, 10);
                    prefixView.setGravity(Gravity.CENTER);
                    this.activity.rateRow.addView(prefixView);
                    // Rate, commission and charge come straight from the activity's arrays at
                    // index i, with no formatting here.
                    TextView rateView = new TextView(this.activity);
                    rateView.setText(this.activity.rates[i]);
                    rateView.setTextColor(Color.BLACK);
                    rateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                    rateView.setPadding(5, 10, 5, 10);
                    rateView.setGravity(Gravity.CENTER);
                    this.activity.rateRow.addView(rateView);
                    TextView commissionView = new TextView(this.activity);
                    commissionView.setText(this.activity.commissions[i]);
                    commissionView.setTextColor(Color.BLACK);
                    commissionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                    commissionView.setPadding(5, 10, 5, 10);
                    commissionView.setGravity(Gravity.CENTER);
                    this.activity.rateRow.addView(commissionView);
                    TextView chargeView = new TextView(this.activity);
                    chargeView.setText(this.activity.charges[i]);
                    chargeView.setTextColor(Color.BLACK);
                    chargeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                    chargeView.setPadding(5, 10, 5, 10);
                    chargeView.setGravity(Gravity.CENTER);
                    this.activity.rateRow.addView(chargeView);
                    ImageView statusIcon = new ImageView(this.activity);
                    // statusCodes holds boxed numbers, so a null entry throws NullPointerException
                    // and falls to the catch; a positive code shows the right icon, and zero or a
                    // negative code shows the wrong one.
                    if(this.activity.statusCodes[i].intValue() > 0)
                        statusIcon.setImageResource(R.drawable.right);
                    else
                        statusIcon.setImageResource(R.drawable.wrong);
                    statusIcon.setPadding(5, 20, 10, 0);
                    this.activity.rateRow.addView(statusIcon);
                    // Each row is appended in serviceIds order, so row i of the table after the
                    // header matches index i of every parallel array.
                    this.activity.rateTable.addView(this.activity.rateRow,
														new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
                }

            } else
            if(success == 0)
            {
                // Code 0 shows the message but stays on this screen, unlike codes 2 and 3 and
                // unknown codes.
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
            } else
            if(success == 2)
            {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                // NEW_TASK together with CLEAR_TASK removes the activities of the current task, so
                // Back does not return to this screen.
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else
            if(success == 3)
            {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else
            {
                // Any code other than 0 to 3 is handled the same way as code 2.
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
        }
        catch(Exception exception)
        {
            this.activity.progressDialog.dismiss();
            // The toast shows the exception's class name and message, and no table rows beyond
            // those already added are built.
            Toast.makeText(this.activity.getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
