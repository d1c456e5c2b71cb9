/*
 * Turns the encrypted reply to the thirty-day report into screen content. The reply is decrypted
 * with AesCipher and parsed as JSON, and its integer "success" field picks a branch. For 1, the
 * header totals and each "report" entry are stored in the activity's fields, one three-column
 * table row is added per entry, and the summary views are filled. For 2, 3 or any other value
 * except 0, a toast is shown and FakeActivity starts in a cleared task. Any exception shows a
 * toast with its text.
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

class ReportThirtyDayResponseListener implements Response.Listener<String> {
    
    final ReportThirtyDayActivity activity;
    
    ReportThirtyDayResponseListener(ReportThirtyDayActivity activity)
    {
            this.activity = activity;
    }

	@Override
	public void onResponse(String response) {
		
		 
		 // The dialog is closed before decryption, so it goes away on every path, including
		 // replies that fail to decrypt or parse.
		 activity.progressDialog.dismiss();
		 try
		  {
			  AesCipher aes = new AesCipher();
			  String decrypted=new String(aes.decrypt(response));
			  
			  final JSONObject json = new JSONObject(decrypted);
			  // If "success" is missing or not numeric, getInt throws and the catch block shows
			  // the exception instead of taking a branch.
			  int success=json.getInt("success");
			  
			  if(success==1)
			  {
				  activity.totalTransfer= json.getInt("transfer"); 
				  activity.totalReturn= json.getInt("return"); 
				  activity.currentBalance= json.getInt("balance"); 
				  
	               JSONArray reports = json.getJSONArray("report"); 

	                if(!reports.equals(null))
	                {
	                	
	                	// The three arrays are sized to the report length and filled at the same
	                	// index, so entry i spans serviceIds[i], amounts[i] and costs[i].
	                	activity.serviceIds = new int[reports.length()];
	                	activity.amounts = new int[reports.length()];
	                	activity.costs= new int[reports.length()];
	                	
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	// A missing service_id, amount or cost makes getInt throw and ends the
		                	// loop. Rows already added stay, totalCost keeps the costs summed so
		                	// far, and the summary views below are not rewritten.
		                	final JSONObject report = reports.getJSONObject(idx);
		                	 				     
		                    activity.serviceIds[idx]=report.getInt("service_id");
		                    activity.amounts[idx]=report.getInt("amount");
		                    activity.costs[idx]=report.getInt("cost");
		                    
		                    // totalCost is added to and not reset here, so it ends as its value
		                    // before this reply plus this array's costs; starting from 0, costs 40
		                    // and 60 give 100.
		                    activity.totalCost=activity.totalCost+activity.costs[idx];

					        String serviceId= String.valueOf( activity.serviceIds[idx] );
					  	    // Only the first column of the last matching row is kept. If nothing
					  	    // matches, the label shows the service id.
					  	    activity.serviceName = serviceId;
					  	    Cursor cursor = activity.session.getServiceById(serviceId);
					  	    if(cursor.getCount()>0){
					  	    	
					  	    while (cursor.moveToNext()) {
					  	    	activity.serviceName= cursor.getString(0);			  	    	
					  	    }
					  	    }
					  	    cursor.close();
		                    
		                    final TableRow totalRow = new TableRow(activity);
					  		totalRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					  		
					  		// Rows alternate by index: 0 is white, 1 takes odd_row_color, 2 is
					  		// white again, and so on.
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
					  		serviceView.setPadding(10, 5, 10, 5);
					  		totalRow.addView(serviceView);
					  		
					  		final TextView amountView = new TextView(activity);
					  		amountView.setText( String.valueOf(activity.amounts[idx]) );
				  		    amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				  		    amountView.setPadding(10, 5, 10, 5);
				  		    // Only the amount and cost columns are right-aligned; the name column
				  		    // keeps the default alignment.
				  		    amountView.setGravity(Gravity.RIGHT);
				  		    totalRow.addView(amountView);
				  		    
				  		    final TextView costView = new TextView(activity);
					  		costView.setText( String.valueOf(activity.costs[idx]) );
					  		costView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		costView.setPadding(10, 5, 10, 5);
					  		costView.setGravity(Gravity.RIGHT);
					  		totalRow.addView(costView);
					     
					  		// Each reply appends its rows after whatever the table already holds;
					  		// nothing here removes earlier rows.
					  		activity.totalReportTable.addView(totalRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));			     	     

		                }
	                                    
	                }
					
				  // For example, a cost sum of 150 with balance 50 gives totalAmount 200, and
				  // transfer 1000 with return 200 gives netTransfer 800.
				  activity.totalAmount=activity.totalCost+activity.currentBalance; 
				  activity.netTransfer=activity.totalTransfer-activity.totalReturn; 
				  
				  // These views are written only after the loop finishes, so they reflect the
				  // whole array.
				  activity.totalCostView.setText(String.valueOf(activity.totalCost));
				  activity.currentBalanceView.setText(String.valueOf(activity.currentBalance));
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
				  Toast toast=Toast.makeText(activity.getApplicationContext(), " Time Out. ",Toast.LENGTH_SHORT);
				  toast.show();	
				  
				  // NEW_TASK together with CLEAR_TASK clears the current task, so FakeActivity
				  // becomes its root and Back does not lead to this report.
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
				Toast toast=Toast.makeText(activity.getApplicationContext(), e.toString(),Toast.LENGTH_SHORT);
				toast.show();			
			} 		
		 
	}
	 

}
