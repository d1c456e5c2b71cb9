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

/**
 * Handles the encrypted thirty-day report reply. It fills the activity's arrays, table and summary
 * views, or leaves the screen for status 2, 3 or any unknown code.
 */
class ReportThirtyDayResponseListener implements Response.Listener<String> {
    
    final ReportThirtyDayActivity activity;
    
    ReportThirtyDayResponseListener(ReportThirtyDayActivity ref)
    {
            activity = ref;
    }

	@Override
	public void onResponse(String response) {
		
		 
		 // This runs first so the dialog closes even when decrypting or parsing throws; the catch
		 // below dismisses it again.
		 activity.progressDialog.dismiss();
		 try
		  {
			  AesCipher aes = new AesCipher();
			  // The whole reply body is AES-encrypted; a decrypt failure ends in the catch and is
			  // shown as a toast.
			  String readable_msg=new String(aes.decrypt(response));
			  
			  final JSONObject obj = new JSONObject(readable_msg);
			  // getInt throws if "success" is missing or not numeric, which also ends in the
			  // catch.
			  int success=obj.getInt("success");
			  
			  if(success==1)
			  {
				  // The header totals are stored before the rows are read. If "report" is then
				  // missing, these fields stay set but no view is updated.
				  activity.unusedCountR= obj.getInt("transfer"); 
				  activity.unusedCountS= obj.getInt("return"); 
				  activity.unusedCountT= obj.getInt("balance"); 
				  
	               JSONArray reports = obj.getJSONArray("report"); 

	                if(!reports.equals(null))
	                {
	                	
	                	// The arrays are sized to the row count and replaced on every successful
	                	// reply. An empty array adds no rows, and the summary below still updates.
	                	activity.amountList = new int[reports.length()];
	                	activity.costList = new int[reports.length()];
	                	activity.rowIdList= new int[reports.length()];
	                	
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	final JSONObject report = reports.getJSONObject(idx);
		                	 				     
		                    // The keys do not match the field names: amountList holds service_id,
		                    // costList holds amount, and rowIdList holds cost.
		                    activity.amountList[idx]=report.getInt("service_id");
		                    activity.costList[idx]=report.getInt("amount");
		                    activity.rowIdList[idx]=report.getInt("cost");
		                    
		                    // Adds the cost column onto the field's earlier value. Costs 10 and 15
		                    // starting from 0 give 25.
		                    activity.unusedCountU=activity.unusedCountU+activity.rowIdList[idx];

					        String whereCondition= String.valueOf( activity.amountList[idx] );
					  	    // Only the first column of the last matching row is kept. If nothing
					  	    // matches, the label shows the service id.
					  	    activity.reportPayload = whereCondition;
					  	    Cursor crs = activity.session.getServiceById(whereCondition);
					  	    if(crs.getCount()>0){
					  	    	
					  	    while (crs.moveToNext()) {
					  	    	activity.reportPayload= crs.getString(0);			  	    	
					  	    }
					  	    }
					  	    crs.close();
		                    
		                    final TableRow totalRow = new TableRow(activity);
					  		totalRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					  		
					  		// Rows are striped: index 0, 2, 4 are white and 1, 3, 5 use
					  		// odd_row_color.
					  		if(idx%2!=0)
					  		{
					  			totalRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
					  		}
					  		else
					  		{
					  			totalRow.setBackgroundColor(Color.WHITE);
					  		}
					     
					  		// The columns are service name, amount and cost; the two numbers are
					  		// right-aligned.
					  		final TextView labelTotal1 = new TextView(activity);
					  		labelTotal1.setText(String.valueOf(activity.reportPayload));
					  		labelTotal1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		labelTotal1.setPadding(10, 5, 10, 5);
					  		totalRow.addView(labelTotal1);
					  		
					  		final TextView totalView = new TextView(activity);
					  		totalView.setText( String.valueOf(activity.costList[idx]) );
				  		    totalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				  		    totalView.setPadding(10, 5, 10, 5);
				  		    totalView.setGravity(Gravity.RIGHT);
				  		    totalRow.addView(totalView);
				  		    
				  		    final TextView labelTotal2 = new TextView(activity);
					  		labelTotal2.setText( String.valueOf(activity.rowIdList[idx]) );
					  		labelTotal2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		labelTotal2.setPadding(10, 5, 10, 5);
					  		labelTotal2.setGravity(Gravity.RIGHT);
					  		totalRow.addView(labelTotal2);
					     
					  		activity.totalReportTable.addView(totalRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));			     	     

		                }
	                                    
	                }
					
				  // For example, a cost sum of 150 with balance 50 gives V = 200, and transfer
				  // 1000 with return 200 gives W = 800.
				  activity.unusedCountV=activity.unusedCountU+activity.unusedCountT; 
				  activity.unusedCountW=activity.unusedCountR-activity.unusedCountS; 
				  
				  activity.totalCostView.setText(String.valueOf(activity.unusedCountU));
				  activity.currentBalanceView.setText(String.valueOf(activity.unusedCountT));
				  activity.totalView.setText(String.valueOf(activity.unusedCountV));
				  
				  activity.totalReceiveView.setText(String.valueOf(activity.unusedCountR));
				  activity.totalReturnView.setText(String.valueOf(activity.unusedCountS));
				  activity.balanceView.setText(String.valueOf(activity.unusedCountW));			
			  }
			  else if(success==0)
			  {
				  // status 0: nothing is shown
			  }
			  else if(success==2)
			  {
				  // Time out
				  Toast toast=Toast.makeText(activity.getApplicationContext(), " Time Out. ",Toast.LENGTH_SHORT);
				  toast.show();	
				  
				  // Status 2, status 3 and unknown codes open FakeActivity with the task cleared,
				  // so Back cannot return to this report.
				  final Intent ip = new Intent(activity, FakeActivity.class);
				  ip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				  activity.startActivity(ip);						  
			  }
			  else if(success==3)
			  {
				  // IP blocked
				  Toast toast=Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ",Toast.LENGTH_SHORT);
				  toast.show();	
				  
				  final Intent ip = new Intent(activity, FakeActivity.class);
				  ip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				  activity.startActivity(ip);					  
			  }
			  else
			  {
				  // Time out
				  Toast toast=Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_SHORT);
				  toast.show();						  
				  
				  // Any code other than 0 to 3 is handled exactly like status 2.
				  final Intent ip = new Intent(activity, FakeActivity.class);
				  ip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				  activity.startActivity(ip);						  
			  }
		  }
		  catch(Exception e)
			{			
				// Rows added to the table before the failure stay visible.
				activity.progressDialog.dismiss(); 
				Toast toast=Toast.makeText(activity.getApplicationContext(), e.toString(),Toast.LENGTH_SHORT);
				toast.show();			
			} 		
		 
	}
	 

}
