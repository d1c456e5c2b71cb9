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
 * Handles the encrypted three-month report reply and fills ReportThreeMonthActivity's arrays,
 * table and summary.
 */
class ReportThreeMonthResponseListener implements Response.Listener<String> {
	
    final ReportThreeMonthActivity activity;
	
	ReportThreeMonthResponseListener(ReportThreeMonthActivity ref)
	{
		activity = ref;
	}

	@Override
	public void onResponse(String response) {		
		
		// Closed first so the dialog never stays up, whether parsing succeeds or throws.
		activity.progressDialog.dismiss();
		 
		 try
		  {
			  AesCipher aes = new AesCipher();
			  // Both decrypt and JSON parse failures fall through to the catch, which shows the
			  // exception text.
			  String readable_msg=new String(aes.decrypt(response));
			  final JSONObject obj = new JSONObject(readable_msg);
			  
			  int success=obj.getInt("success");
			  
			  if(success==1)
			  {
				  
				  // rowCountA holds transfer, B holds return and C holds balance. They are
				  // assigned before "report" is read, so a missing array leaves them set but not
				  // displayed.
				  activity.rowCountA= obj.getInt("transfer");   
				  activity.rowCountB= obj.getInt("return");  
				  activity.rowCountC= obj.getInt("balance");  
				 
	               JSONArray reports = obj.getJSONArray("report"); 
	               
	                if(!reports.equals(null))
	                {
	                	
	                	// Despite the names, these arrays hold service_id, amount and cost, all as
	                	// ints. They are replaced on each successful reply.
	                	activity.serviceNames = new int[reports.length()];
	                	activity.serviceIds = new int[reports.length()];
	                	activity.serviceEnabled = new int[reports.length()];
	                	
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	final JSONObject report = reports.getJSONObject(idx);			     
			                
		                	activity.serviceNames[idx]=report.getInt("service_id");
		                	activity.serviceIds[idx]=report.getInt("amount");
		                	activity.serviceEnabled[idx]=report.getInt("cost");
		                    
		                    // rowCountD sums the cost column onto its earlier value. Costs 5, 7
		                    // and 8 from 0 give 20.
		                    activity.rowCountD=activity.rowCountD+activity.serviceEnabled[idx];

					        String whereCondition= String.valueOf( activity.serviceNames[idx] );
					  	    // The service name comes from the first column of the last matching
					  	    // row. If there is no match, the service id is shown.
					  	    activity.userLevelText = whereCondition;
					  	    Cursor crs = activity.database.getServiceById(whereCondition);
					  	    if(crs.getCount()>0){
					  	    	
					  	    while (crs.moveToNext()) {
					  	    	activity.userLevelText= crs.getString(0);			  	    	
					  	    }
					  	    }
					  	    crs.close();
		                    
		                    final TableRow totalRow = new TableRow(activity);
					  		totalRow.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					  		
					  		// Rows with odd indexes get odd_row_color and even rows are white.
					  		if(idx%2!=0)
					  		{
					  			totalRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
					  		}
					  		else
					  		{
					  			totalRow.setBackgroundColor(Color.WHITE);
					  		}
					     
					  		// The columns are name, amount and cost; the numbers are
					  		// right-aligned.
					  		final TextView labelTotal1 = new TextView(activity);
					  		labelTotal1.setText(String.valueOf(activity.userLevelText));
					  		labelTotal1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		labelTotal1.setPadding(10, 5, 10, 5);
					  		totalRow.addView(labelTotal1);
					  				
					  		final TextView totalView = new TextView(activity);
					  		totalView.setText( String.valueOf(activity.serviceIds[idx]) );
				  		    totalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				  		    totalView.setPadding(10, 5, 10, 5);
				  		    totalView.setGravity(Gravity.RIGHT);
				  		    totalRow.addView(totalView);
				  		    
				  		    final TextView labelTotal2 = new TextView(activity);
					  		labelTotal2.setText( String.valueOf(activity.serviceEnabled[idx]) );
					  		labelTotal2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					  		labelTotal2.setPadding(10, 5, 10, 5);
					  		labelTotal2.setGravity(Gravity.RIGHT);
					  		totalRow.addView(labelTotal2);
					     
					  		activity.tableTotalReport.addView(totalRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));					     	     
				     
		                
		                
		                }
	                                    
	                }
					
				  // For example, D 20 plus C 80 gives E = 100, and A 300 minus B 50 gives F = 250.
				  activity.rowCountE=activity.rowCountD+activity.rowCountC;
				  activity.rowCountF=activity.rowCountA-activity.rowCountB;
				  
				  activity.totalCostView.setText(String.valueOf(activity.rowCountD));
				  activity.cBalanceView.setText(String.valueOf(activity.rowCountC));
				  activity.totalView.setText(String.valueOf(activity.rowCountE));
				  
				  activity.totalReceiveView.setText(String.valueOf(activity.rowCountA));
				  activity.totalReturnView.setText(String.valueOf(activity.rowCountB));
				  activity.balanceView.setText(String.valueOf(activity.rowCountF));
				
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
					  
					  // Status 2, status 3 and unknown codes start FakeActivity in a cleared task,
					  // so Back cannot reach this report.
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
					  
					  // Codes outside 0 to 3 follow the status 2 path.
					  final Intent ip = new Intent(activity, FakeActivity.class);
					  ip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					  activity.startActivity(ip);						  
			  }
			  }
		  catch(Exception e)
			{			
				// Rows appended before the exception are not removed.
				activity.progressDialog.dismiss();
				Toast toast=Toast.makeText(activity.getApplicationContext(), e.toString(),Toast.LENGTH_SHORT);
				toast.show();			
			} 
		 
	}

}
