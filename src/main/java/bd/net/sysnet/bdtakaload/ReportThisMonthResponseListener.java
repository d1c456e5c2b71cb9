/*
 * Decrypts and shows the reply to the this-month report request. After AesCipher decryption the
 * text is parsed as JSON, and the integer "success" field decides what happens. Value 1 copies the
 * transfer, return and balance totals plus every "report" entry into the activity, builds one
 * table row per entry and fills the summary views. Value 0 does nothing; 2, 3 and any other value
 * show a toast and start FakeActivity in a cleared task. Exceptions are caught and shown as a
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

class ReportThisMonthResponseListener implements Response.Listener<String> {
	
	final ReportThisMonthActivity activity;
	
	ReportThisMonthResponseListener(ReportThisMonthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		
		// Closing the dialog first means it disappears whatever happens next, even when decryption
		// or parsing throws.
		activity.progressDialog.dismiss();
		 
		 try
		  {
			  AesCipher aes = new AesCipher();
			  
			  String decrypted=new String(aes.decrypt(response));
			  final JSONObject json = new JSONObject(decrypted);
			  // A missing or non-numeric "success" makes getInt throw, so control goes straight to
			  // the catch block.
			  int success=json.getInt("success");
			  
			  if(success==1)
			  {
				  activity.totalTransfer= json.getInt("transfer"); 
				  activity.totalReturn= json.getInt("return"); 
				  activity.currentBalance= json.getInt("balance"); 
				  
	               JSONArray reports = json.getJSONArray("report"); 
	                
	                if(!reports.equals(null))
	                {
	                	
	                	// The arrays share one index: entry i is stored in serviceIds[i],
	                	// amounts[i] and costs[i], and each array is as long as the report.
	                	activity.serviceIds = new int[reports.length()];
	                	activity.amounts = new int[reports.length()];
	                	activity.costs= new int[reports.length()];
	                	
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	// getInt throws if an entry lacks service_id, amount or cost. The loop
		                	// then stops with earlier rows still in the table, totalCost holding
		                	// the partial sum and the summary views left as they were.
		                	final JSONObject report = reports.getJSONObject(idx);	     
		                	
		                    activity.serviceIds[idx]=report.getInt("service_id");
		                    activity.amounts[idx]=report.getInt("amount");
		                    activity.costs[idx]=report.getInt("cost");
		                    
		                    // totalCost is never reset in this method, so the sum starts from
		                    // whatever the field held; costs 25 and 15 added to 0 give 40.
		                    activity.totalCost=activity.totalCost+activity.costs[idx];

					        String serviceId= String.valueOf( activity.serviceIds[idx] );
					  	    // The last matching row's first column becomes the label. With no
					  	    // match, the label is the service id.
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
					  		
					  		// Odd indices (1, 3, 5) get odd_row_color and even ones (0, 2, 4) get
					  		// white, giving striped rows.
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
					  		// setPadding values are pixels, so the 10 and 5 do not scale with
					  		// density as the 13sp text size does.
					  		serviceView.setPadding(10, 5, 10, 5);
					  		totalRow.addView(serviceView);
					  		
					  		final TextView amountView = new TextView(activity);
					  		amountView.setText( String.valueOf(activity.amounts[idx]) );
				  		    amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				  		    amountView.setPadding(10, 5, 10, 5);
				  		    // The two numeric columns align right; the service name column does
				  		    // not set gravity.
				  		    amountView.setGravity(Gravity.RIGHT);
				  		    totalRow.addView(amountView);
				  		    
				  		    final TextView costView = new TextView(activity);
					  		costView.setText( String.valueOf(activity.costs[idx]) );
					  		costView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		costView.setPadding(10, 5, 10, 5);
					  		costView.setGravity(Gravity.RIGHT);
					  		totalRow.addView(costView);
					     
					  		// Rows are appended to the existing table content; this listener does
					  		// not clear it first.
					  		activity.totalReportTable.addView(totalRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));			     	     

		                }
	                                    
	                }
					
				  // For example, a cost sum 100 plus balance 30 gives totalAmount 130, and
				  // transfer 500 minus return 120 gives netTransfer 380.
				  activity.totalAmount=activity.totalCost+activity.currentBalance; 
				  activity.netTransfer=activity.totalTransfer-activity.totalReturn; 
				  
				  // The summary is written only once the loop is done, so it covers every entry.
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
					  Toast toast=Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_SHORT);
					  toast.show();	
					  
					  // Combining NEW_TASK and CLEAR_TASK empties the current task, making
					  // FakeActivity its root so Back cannot return to this report.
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
