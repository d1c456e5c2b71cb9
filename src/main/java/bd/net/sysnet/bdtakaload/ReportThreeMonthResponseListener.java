/*
 * Handles the encrypted reply to the three-month report request and renders it. AesCipher decrypts
 * the string, which is then parsed as JSON, and its integer "success" field selects a branch. On
 * 1, the reply's totals and each "report" entry are stored in the activity, a striped three-column
 * row per entry is added to tableTotalReport, and the summary views are filled. On 0 nothing
 * changes, while 2, 3 and every other value show a toast and start FakeActivity in a cleared task.
 * Exceptions end in a toast with their text.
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

class ReportThreeMonthResponseListener implements Response.Listener<String> {
	
    final ReportThreeMonthActivity activity;
	
	ReportThreeMonthResponseListener(ReportThreeMonthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {		
		
		// The dialog is dismissed before anything can throw, so it is gone on every path,
		// including a failed decrypt.
		activity.progressDialog.dismiss();
		 
		 try
		  {
			  AesCipher aes = new AesCipher();
			  String decrypted=new String(aes.decrypt(response));
			  final JSONObject json = new JSONObject(decrypted);
			  
			  // If "success" is absent or not an integer, getInt throws and the catch block runs
			  // in place of any branch.
			  int success=json.getInt("success");
			  
			  if(success==1)
			  {
				  
				  // The transfer, return and balance totals are assigned before "report" is read,
				  // so a missing array leaves them set but not displayed.
				  activity.totalTransfer= json.getInt("transfer");   
				  activity.totalReturn= json.getInt("return");  
				  activity.currentBalance= json.getInt("balance");  
				 
	               JSONArray reports = json.getJSONArray("report"); 
	               
	                if(!reports.equals(null))
	                {
	                	
	                	// These arrays hold service_id, amount and cost, all as
	                	// ints. They are replaced on each successful reply.
	                	activity.serviceIds = new int[reports.length()];
	                	activity.amounts = new int[reports.length()];
	                	activity.costs = new int[reports.length()];
	                	
		                // With an empty array the loop is skipped: no rows are added, totalCost
		                // stays as it was, and the summary views are still written below.
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	// An entry without service_id, amount or cost makes getInt throw and
		                	// stops the loop. Rows added so far remain, totalCost keeps the
		                	// partial sum, and the summary views are not updated.
		                	final JSONObject report = reports.getJSONObject(idx);			     
			                
		                	activity.serviceIds[idx]=report.getInt("service_id");
		                	activity.amounts[idx]=report.getInt("amount");
		                	activity.costs[idx]=report.getInt("cost");
		                    
		                    // totalCost sums the cost column onto its earlier value. Costs 5, 7
		                    // and 8 from 0 give 20.
		                    activity.totalCost=activity.totalCost+activity.costs[idx];

					        String serviceId= String.valueOf( activity.serviceIds[idx] );
					  	    // The service name comes from the first column of the last matching
					  	    // row. If there is no match, the service id is shown.
					  	    activity.serviceName = serviceId;
					  	    // The name lookup goes through activity.database, once per entry, and
					  	    // the cursor is closed before the row is built.
					  	    Cursor cursor = activity.database.getServiceById(serviceId);
					  	    if(cursor.getCount()>0){
					  	    	
					  	    while (cursor.moveToNext()) {
					  	    	activity.serviceName= cursor.getString(0);			  	    	
					  	    }
					  	    }
					  	    cursor.close();
		                    
		                    final TableRow totalRow = new TableRow(activity);
					  		totalRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					  		
					  		// Stripes alternate by index: 0 is white, 1 uses odd_row_color, 2 is
					  		// white, and 3 uses odd_row_color.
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
					  		// Padding is given in pixels, so 10 and 5 do not scale with screen
					  		// density, unlike the 13sp text size.
					  		serviceView.setPadding(10, 5, 10, 5);
					  		totalRow.addView(serviceView);
					  				
					  		final TextView amountView = new TextView(activity);
					  		amountView.setText( String.valueOf(activity.amounts[idx]) );
				  		    amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				  		    amountView.setPadding(10, 5, 10, 5);
				  		    // Amount and cost are right-aligned so their digits line up; the name
				  		    // column keeps default gravity.
				  		    amountView.setGravity(Gravity.RIGHT);
				  		    totalRow.addView(amountView);
				  		    
				  		    final TextView costView = new TextView(activity);
					  		costView.setText( String.valueOf(activity.costs[idx]) );
					  		costView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		costView.setPadding(10, 5, 10, 5);
					  		costView.setGravity(Gravity.RIGHT);
					  		totalRow.addView(costView);
					     
					  		// Rows are appended after whatever tableTotalReport already holds;
					  		// nothing here clears it.
					  		activity.tableTotalReport.addView(totalRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));					     	     
				     
		                
		                
		                }
	                                    
	                }
					
				  // For example, totalCost 20 plus currentBalance 80 gives totalAmount 100, and
				  // totalTransfer 300 minus totalReturn 50 gives netTransfer 250.
				  activity.totalAmount=activity.totalCost+activity.currentBalance;
				  activity.netTransfer=activity.totalTransfer-activity.totalReturn;
				  
				  // The views are set only after the loop, so they reflect the full array;
				  // cBalanceView shows the balance from the reply, not the derived totalAmount.
				  activity.totalCostView.setText(String.valueOf(activity.totalCost));
				  activity.cBalanceView.setText(String.valueOf(activity.currentBalance));
				  activity.totalView.setText(String.valueOf(activity.totalAmount));
				  
				  activity.totalReceiveView.setText(String.valueOf(activity.totalTransfer));
				  activity.totalReturnView.setText(String.valueOf(activity.totalReturn));
				  activity.balanceView.setText(String.valueOf(activity.netTransfer));
				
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
					  // its root and Back does not lead here.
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
				// The toast shows the exception's class and message, such as a JSONException
				// naming the missing key.
				Toast toast=Toast.makeText(activity.getApplicationContext(), e.toString(),Toast.LENGTH_SHORT);
				toast.show();			
			} 
		 
	}

}
