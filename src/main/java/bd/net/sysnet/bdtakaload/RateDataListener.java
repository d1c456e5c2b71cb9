package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the rate table in RateActivity from a server reply and writes its state back into the
 * activity's fields.
 */
class RateDataListener implements Response.Listener {
	final RateActivity activity;

	RateDataListener(RateActivity rateactivity) {
		super();
		this.activity = rateactivity;
	}

	/**
	 * The payload is cast to String, so any other type throws ClassCastException here, before the
	 * try block can catch it.
	 */
	public void onResponse(Object obj) {
		handleRateResponse((String)obj);
    }

    public void handleRateResponse(String s)
    {
        // The dialog is dismissed first so it closes whatever the reply holds.
        this.activity.progressDialog.dismiss();
        // Header and data rows go into the same table_ac_data table. Each call appends another
        // header row without removing earlier rows.
        this.activity.headerTable =
            (TableLayout)this.activity.findViewById(R.id.table_ac_data);
        this.activity.headerTable.setBackgroundColor(-1);
		// The six header cells line up with the six cells of every data row: title, filter,
		// rateTypes, rateUnits, rateNotes and the status icon.
		this.activity.rateRow = new TableRow(this.activity);
        this.activity.rateRow.setBackgroundColor(this.activity.getResources().getColor(R.color.header_bg_color));
        this.activity.rateRow.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -2));
		TextView textview =
            new TextView(this.activity);
        textview.setText("Service Name");
        textview.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        // Unit 2 is scaled pixels and style 1 is bold, the same in every header cell.
        textview.setTextSize(2, 13F);
        textview.setPadding(10, 10, 5, 10);
        textview.setTypeface(null, 1);
        this.activity.rateRow.addView(textview);
        TextView textview1 =
            new TextView(this.activity);
        textview1.setText("Prefix");
        textview1.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        textview1.setTextSize(2, 13F);
        textview1.setPadding(5, 10, 5, 10);
        textview1.setTypeface(null, 1);
        this.activity.rateRow.addView(textview1);
        TextView textview2 =
            new TextView(this.activity);
        textview2.setText("Rate");
        textview2.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        textview2.setTextSize(2, 13F);
        textview2.setPadding(5, 10, 5, 10);
        textview2.setTypeface(null, 1);
        this.activity.rateRow.addView(textview2);
        TextView textview3 =
            new TextView(this.activity);
        textview3.setText("Com.%");
        textview3.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        textview3.setTextSize(2, 13F);
        textview3.setPadding(5, 10, 5, 10);
        textview3.setTypeface(null, 1);
        this.activity.rateRow.addView(textview3);
        TextView textview4 =
            new TextView(this.activity);
        textview4.setText("Char.%");
        textview4.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        textview4.setTextSize(2, 13F);
        textview4.setPadding(5, 10, 5, 10);
        textview4.setTypeface(null, 1);
        this.activity.rateRow.addView(textview4);
        TextView textview5 =
            new TextView(this.activity);
        // The blank heading sits above the status icon column.
        textview5.setText(" ");
        textview5.setTextColor(this.activity.getResources().getColor(R.color.header_text_color));
        textview5.setTextSize(2, 13F);
        textview5.setPadding(5, 10, 10, 10);
        textview5.setTypeface(null, 1);
        this.activity.rateRow.addView(textview5);
        this.activity.headerTable.addView(this.activity.rateRow,
														new android.widget.TableLayout.LayoutParams(-1, -1));
        // The header is built before this block, so it is shown even when decryption or parsing
        // fails.
        try
        {
            AesCipher aescipher = new AesCipher();
            // The reply is AES-encrypted text. A decrypt or JSON failure goes to the catch below.
            String s1 = new String(aescipher.decrypt(s));
            JSONObject jsonobject = new JSONObject(s1);
            // 1 builds the rows. 0 only shows a toast and stays here. 2, 3 and any other code
            // restart FakeActivity.
            int i = jsonobject.getInt("success");
            if(i == 1)
            {
                JSONArray jsonarray = jsonobject.getJSONArray("billPay");
                // rateIds and rateLabels are parallel arrays: entry n of billPay fills index n of
                // both.
                this.activity.rateIds = new int[jsonarray.length()];
                this.activity.rateLabels = new String[jsonarray.length()];
                for(int l1 = 0; l1 < jsonarray.length(); l1++)
                {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(l1);
                    this.activity.rateIds[l1] = jsonobject1.getInt("id");
                    this.activity.rateLabels[l1] = jsonobject1.getString("title");
                }

                // rateNames, rateValues, rateTypes, rateUnits, rateNotes and statusCodes are
                // indexed by i1, so each must be at least as long as rowIds.
                for(int i1 = 0; i1 < this.activity.rowIds.length; i1++)
                {
                    this.activity.reportTitle = String.valueOf(this.activity.rowIds[i1]);
                    Cursor cursor =
                        this.activity.database.getServiceName(String.valueOf(this.activity.rowIds[i1]));
                    // With several rows the last name wins. With none, reportTitle is the service
                    // id.
                    if(cursor.getCount() > 0)
                    {
                        while(cursor.moveToNext()) 
                            this.activity.reportTitle = cursor.getString(0);
                    }
                    cursor.close();
                    this.activity.reportTable =
                        (TableLayout)this.activity.findViewById(R.id.table_ac_data);
                    this.activity.reportTable.setBackgroundColor(-1);
                    this.activity.reportRow = new TableRow(this.activity);
                    this.activity.reportRow.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
                    // Rows 1, 3, 5… get odd_row_color and the rest are white (-1), starting the
                    // stripe at the first data row.
                    if(i1 % 2 != 0)
                        this.activity.reportRow.setBackgroundColor(this.activity.getResources().getColor(R.color.odd_row_color));
                    else
                        this.activity.reportRow.setBackgroundColor(-1);
                    // For rowIds 4 the title comes from the billPay list, matched by
                    // rateNames[i1]. indexOfRate returns -1 on no match.
                    if(this.activity.rowIds[i1] == 4)
                    {
                        String s3 = this.activity.rateNames[i1];
                        int j1 = this.activity.indexOfRate(this.activity.rateIds, s3);
                        if(j1 != -1)
                        {
                            this.activity.reportTitle = this.activity.rateLabels[j1];
                            this.activity.reportFilter = "0";
                        } else
                        {
                            // On no match, the raw rateNames value is shown in the Prefix column
                            // so the row can still be identified.
                            this.activity.reportTitle = "BillPay(Error)";
                            this.activity.reportFilter = s3;
                        }
                    } else
                    {
                        this.activity.reportFilter = this.activity.rateNames[i1];
                        this.activity.reportTitle = this.activity.reportTitle;
                    }
                    // k1 and l together pick a suffix. For example, rowIds 8 with rateValues 1
                    // appends " prepaid". Pairs not listed leave the title unchanged.
                    int k1 = this.activity.rowIds[i1];
                    int l = this.activity.rateValues[i1];
                    if(k1 == 8 && l == 1)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" prepaid").toString();
                    else
                    if(k1 == 8 && l == 2)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" postpaid").toString();
                    else
                    if(k1 == 32 && l == 1)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" cashin").toString();
                    else
                    if(k1 == 32 && l == 2)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" cashout").toString();
                    else
                    if(k1 == 64 && l == 1)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" cashin").toString();
                    else
                    if(k1 == 64 && l == 2)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" cashout").toString();
                    else
                    if(k1 == 128 && l == 1)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" FSIBL").toString();
                    else
                    if(k1 == 128 && l == 2)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" BCBL").toString();
                    else
                    if(k1 == 128 && l == 3)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" JBL").toString();
                    else
                    if(k1 == 128 && l == 4)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" RBL").toString();
                    else
                    if(k1 == 256 && l == 1)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" DBBL").toString();
                    else
                    if(k1 == 256 && l == 2)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" mCash").toString();
                    else
                    if(k1 == 256 && l == 3)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" UCash").toString();
                    else
                    if(k1 == 256 && l == 4)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" MYCash").toString();
                    else
                    if(k1 == 256 && l == 5)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" IFIC").toString();
                    else
                    if(k1 == 256 && l == 6)
                        this.activity.reportTitle = (new StringBuilder()).append(this.activity.reportTitle).append(" OK").toString();
                    else
                        this.activity.reportTitle = this.activity.reportTitle;
                    TextView textview6 = new TextView(this.activity);
                    textview6.setText(this.activity.reportTitle);
                    // -16777216 is opaque black.
                    textview6.setTextColor(-16777216);
                    textview6.setTextSize(2, 13F);
                    textview6.setTypeface(null, 1);
                    textview6.setPadding(10, 10, 5, 10);
                    this.activity.reportRow.addView(textview6);
                    TextView textview7 = new TextView(this.activity);
                    textview7.setText(this.activity.reportFilter);
                    textview7.setTextColor(-16777216);
                    textview7.setTextSize(2, 13F);
                    textview7.setPadding(5, 10, 5, 10);
                    // Gravity 17 centres the text in its cell.
                    textview7.setGravity(17);
                    this.activity.reportRow.addView(textview7);
                    TextView textview8 = new TextView(this.activity);
                    textview8.setText(this.activity.rateTypes[i1]);
                    textview8.setTextColor(-16777216);
                    textview8.setTextSize(2, 13F);
                    textview8.setPadding(5, 10, 5, 10);
                    textview8.setGravity(17);
                    this.activity.reportRow.addView(textview8);
                    TextView textview9 = new TextView(this.activity);
                    textview9.setText(this.activity.rateUnits[i1]);
                    textview9.setTextColor(-16777216);
                    textview9.setTextSize(2, 13F);
                    textview9.setPadding(5, 10, 5, 10);
                    textview9.setGravity(17);
                    this.activity.reportRow.addView(textview9);
                    TextView textview10 = new TextView(this.activity);
                    textview10.setText(this.activity.rateNotes[i1]);
                    textview10.setTextColor(-16777216);
                    textview10.setTextSize(2, 13F);
                    textview10.setPadding(5, 10, 5, 10);
                    textview10.setGravity(17);
                    this.activity.reportRow.addView(textview10);
                    ImageView imageview = new ImageView(this.activity);
                    // A null entry in statusCodes throws here, which the catch turns into a toast.
                    if(this.activity.statusCodes[i1].intValue() > 0)
                        imageview.setImageResource(R.drawable.right);
                    else
                        imageview.setImageResource(R.drawable.wrong);
                    imageview.setPadding(5, 20, 10, 0);
                    this.activity.reportRow.addView(imageview);
                    this.activity.reportTable.addView(this.activity.reportRow,
														new android.widget.TableLayout.LayoutParams(-1, -1));
                }

            } else
            if(i == 0)
            {
                // With code 0 the activity stays open and no rows are added after the header.
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", 0).show();
            } else
            if(i == 2)
            {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", 0).show();
                Intent intent = new Intent(this.activity, bd.net.sysnet.bdtakaload.FakeActivity.class);
                // NEW_TASK | CLEAR_TASK: FakeActivity starts in a fresh task and the current stack
                // is cleared, so Back does not return here.
                intent.setFlags(0x10008000);
                this.activity.startActivity(intent);
            } else
            if(i == 3)
            {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", 0).show();
                Intent intent1 = new Intent(this.activity, bd.net.sysnet.bdtakaload.FakeActivity.class);
                intent1.setFlags(0x10008000);
                this.activity.startActivity(intent1);
            } else
            {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", 0).show();
                Intent intent2 = new Intent(this.activity, bd.net.sysnet.bdtakaload.FakeActivity.class);
                intent2.setFlags(0x10008000);
                this.activity.startActivity(intent2);
            }
        }
        catch(Exception exception)
        {
            // Rows added before the failure stay in the table.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), exception.toString(), 0).show();
        }
    }
}
