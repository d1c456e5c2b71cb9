/*
 * Decrypts the reply to the total report request and fills the screen with it. After AesCipher
 * decryption and JSON parsing, the integer "success" field picks the branch. On 1, the totals and
 * each "report" entry are stored in the activity, one striped row per entry is added to
 * tableTotalReport, and the summary views are filled; balanceDifference, which is netTransfer
 * minus totalAmount, is shown and coloured by its sign. On 0 nothing happens, while 2, 3 and any
 * other value show a toast and start FakeActivity in a cleared task. Exceptions are shown as a
 * toast.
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

class ReportTotalResponseListener implements Response.Listener<String> {
	
    final ReportTotalActivity activity;
	
	ReportTotalResponseListener(ReportTotalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		
		 
		 // Dismissing before the try block means the dialog closes whatever the reply holds, even
		 // one that fails to decrypt.
		 activity.progressDialog.dismiss();
		 try
		  {
			  AesCipher aes = new AesCipher();
			  String decrypted=new String(aes.decrypt(response));
			  final JSONObject json = new JSONObject(decrypted);
			  
			  // getInt throws when "success" is missing or not numeric, which sends control to the
			  // catch block with no branch taken.
			  int success=json.getInt("success");
			  
			  if(success==1)
			  {
				  // The header totals (transfer, return, balance) are stored before "report"
				  // is read. If the array is missing, they are set but not shown.
				  activity.totalTransfer= json.getInt("transfer"); 
				  activity.totalReturn= json.getInt("return"); 
				  activity.currentBalance= json.getInt("balance"); 
				  
	               JSONArray reports = json.getJSONArray("report"); 
	                
	                if(!reports.equals(null))
	                {
	                	
	                	// These arrays hold service_id, amount and cost, and
	                	// are replaced on each successful reply.
	                	activity.serviceIds = new int[reports.length()];
	                	activity.amounts = new int[reports.length()];
	                	activity.costs = new int[reports.length()];
	                	
		                // An empty array skips the loop: no rows are added, totalCost is
		                // unchanged, and the summary and difference are still computed and shown.
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	// A missing service_id, amount or cost makes getInt throw and stops
		                	// the loop. Rows added so far stay, totalCost holds the partial sum,
		                	// and nothing below the loop runs.
		                	final JSONObject report = reports.getJSONObject(idx);
					     
		                	activity.serviceIds[idx]=report.getInt("service_id");
		                	activity.amounts[idx]=report.getInt("amount");
		                	activity.costs[idx]=report.getInt("cost");
		                    
		                    // totalCost adds each cost onto its earlier value. Costs 30 and 70
		                    // from 0 give 100.
		                    activity.totalCost=activity.totalCost+activity.costs[idx];

					        String serviceId= String.valueOf( activity.serviceIds[idx] );
					  	    // The first column of the last matching row names the service. If
					  	    // nothing matches, the service id is shown.
					  	    activity.serviceName = serviceId;
					  	    // The name lookup uses activity.database and runs once per entry; its
					  	    // cursor is closed before the row is built.
					  	    Cursor cursor = activity.database.getServiceById(serviceId);
					  	    if(cursor.getCount()>0){
					  	    	
					  	    while (cursor.moveToNext()) {
					  	    	activity.serviceName= cursor.getString(0);			  	    	
					  	    }
					  	    }
					  	    cursor.close();
		                    
		                    final TableRow totalRow = new TableRow(activity);
					  		totalRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					  		
					  		// Index parity sets the stripe: 0 and 2 are white, while 1 and 3 use
					  		// odd_row_color.
					  		if(idx%2!=0)
					  		{
					  			totalRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
					  		}
					  		else
					  		{
					  			totalRow.setBackgroundColor(Color.WHITE);
					  		}
					     
					  		final TextView serviceView = new TextView(activity);
					  		serviceView.setText(String.valueOf(activity.serviceName));
					  		serviceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		// Padding is in pixels, so 10 and 5 stay fixed across densities while
					  		// the 13sp text scales.
					  		serviceView.setPadding(10, 5, 10, 5);
					  		totalRow.addView(serviceView);
					  				
					  		final TextView amountView = new TextView(activity);
					  		amountView.setText( String.valueOf(activity.amounts[idx]) );
				  		    amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				  		    amountView.setPadding(10, 5, 10, 5);
				  		    // Amount and cost align right; the name column keeps the default
				  		    // gravity.
				  		    amountView.setGravity(Gravity.RIGHT);
				  		    totalRow.addView(amountView);
				  		    
				  		    final TextView costView = new TextView(activity);
					  		costView.setText( String.valueOf(activity.costs[idx]) );
					  		costView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		costView.setPadding(10, 5, 10, 5);
					  		costView.setGravity(Gravity.RIGHT);
					  		totalRow.addView(costView);
					     
					  		// Each reply appends rows after those already in tableTotalReport;
					  		// nothing here clears the table.
					  		activity.tableTotalReport.addView(totalRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));					     	     

	                
	                
		                }
	                                    
	                }
					
				  // totalAmount uses totalCost as it stands after the loop, including whatever the
				  // field held before this reply.
				  activity.totalAmount=activity.totalCost+activity.currentBalance;
				  activity.netTransfer=activity.totalTransfer-activity.totalReturn;
				  // For example, totalCost 100 and currentBalance 50 give totalAmount 150; totalTransfer
				  // 900 and totalReturn 100 give netTransfer 800; so balanceDifference = 800 - 150 = 650.
				  int balanceDifference=activity.netTransfer-activity.totalAmount;
				  
				  // These views are written only after the loop, so they reflect the whole array;
				  // cBalanceView gets the reply's balance, not totalAmount.
				  activity.totalCostView.setText(String.valueOf(activity.totalCost));
				  activity.cBalanceView.setText(String.valueOf(activity.currentBalance));
				  activity.totalView.setText(String.valueOf(activity.totalAmount));
				  
				  activity.totalReceiveView.setText(String.valueOf(activity.totalTransfer));
				  activity.totalReturnView.setText(String.valueOf(activity.totalReturn));
				  activity.balanceView.setText(String.valueOf(activity.netTransfer));
				 
				  // The difference text is set before the colours, and a value of 0 still shows as
				  // "0".
				  activity.balanceSummaryView.setText(String.valueOf(balanceDifference));
				  
				   // A positive difference gets one colour pair and a negative one another. When it is 0,
				   // neither branch runs and the layout keeps its current colours.
				   if(balanceDifference>0)
				   {
					   activity.balanceLayout.setBackgroundColor(Color.parseColor("#B3E5FC"));
					   activity.balanceSummaryView.setTextColor(Color.parseColor("#01579B"));
				   }
				   if(balanceDifference<0)
				   {
					   activity.balanceLayout.setBackgroundColor(Color.parseColor("#FFCDD2"));
					   activity.balanceSummaryView.setTextColor(Color.parseColor("#B71C1C"));
				   }
                    
			  }
			  else if(success==0)
			  {
	                // status 0: nothing is shown
				  
			  }
			  else if(success==2)
			  {
					// Time out
					  Toast toast=Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_SHORT);
					  toast.show();	
					  
					  // NEW_TASK with CLEAR_TASK clears the current task, so FakeActivity becomes
					  // its root and Back does not return here.
					  final Intent intent = new Intent(activity, FakeActivity.class);
					  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					  activity.startActivity(intent);						  
			  }
			  else if(success==3)
			  {
					// IP blocked
					  Toast toast=Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ",Toast.LENGTH_SHORT);
					  toast.show();	
					  
					  final Intent intent = new Intent(activity, FakeActivity.class);
					  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					  activity.startActivity(intent);						  
			  }
			  else
			  {
					  // Time out
					  Toast toast=Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_SHORT);
					  toast.show();						  
                      
					  final Intent intent = new Intent(activity, FakeActivity.class);
					  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					  activity.startActivity(intent);						  
			  }
		  }
		  catch(Exception e)
			{			
				activity.progressDialog.dismiss();
				// The toast text is the exception's class and message, for example a JSONException
				// naming the missing key.
				Toast toast=Toast.makeText(activity.getApplicationContext(), e.toString(),Toast.LENGTH_SHORT);
				toast.show();			
			} 		 
	}

}
