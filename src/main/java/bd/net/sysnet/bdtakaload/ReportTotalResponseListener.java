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
 * Handles the encrypted total report reply. It also works out an overall difference and colours
 * the balance area by its sign.
 */
class ReportTotalResponseListener implements Response.Listener<String> {
	
    final ReportTotalActivity activity;
	
	ReportTotalResponseListener(ReportTotalActivity ref)
	{
		activity = ref;
	}

	@Override
	public void onResponse(String response) {
		
		 
		 // Dismissed first so the dialog closes on every path, including exceptions.
		 activity.progressDialog.dismiss();
		 try
		  {
			  AesCipher aes = new AesCipher();
			  // A decrypt or JSON failure goes to the catch and is shown as a toast.
			  String readable_msg=new String(aes.decrypt(response));
			  final JSONObject obj = new JSONObject(readable_msg);
			  
			  int success=obj.getInt("success");
			  
			  if(success==1)
			  {
				  // The header totals (A transfer, B return, C balance) are stored before "report"
				  // is read. If the array is missing, they are set but not shown.
				  activity.rowCountA= obj.getInt("transfer"); 
				  activity.rowCountB= obj.getInt("return"); 
				  activity.rowCountC= obj.getInt("balance"); 
				  
	               JSONArray reports = obj.getJSONArray("report"); 
	                
	                if(!reports.equals(null))
	                {
	                	
	                	// These arrays hold service_id, amount and cost despite their names, and
	                	// are replaced on each successful reply.
	                	activity.serviceNames = new int[reports.length()];
	                	activity.serviceIds = new int[reports.length()];
	                	activity.serviceEnabled = new int[reports.length()];
	                	
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	final JSONObject report = reports.getJSONObject(idx);
					     
		                	activity.serviceNames[idx]=report.getInt("service_id");
		                	activity.serviceIds[idx]=report.getInt("amount");
		                	activity.serviceEnabled[idx]=report.getInt("cost");
		                    
		                    // rowCountD adds each cost onto its earlier value. Costs 30 and 70
		                    // from 0 give 100.
		                    activity.rowCountD=activity.rowCountD+activity.serviceEnabled[idx];

					        String whereCondition= String.valueOf( activity.serviceNames[idx] );
					  	    // The first column of the last matching row names the service. If
					  	    // nothing matches, the service id is shown.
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
					  		
					  		// Index 0 is white, index 1 uses odd_row_color, and so on alternately.
					  		if(idx%2!=0)
					  		{
					  			totalRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
					  		}
					  		else
					  		{
					  			totalRow.setBackgroundColor(Color.WHITE);
					  		}
					     
					  		// The columns are service name, amount and cost; amount and cost are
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
					
				  activity.rowCountE=activity.rowCountD+activity.rowCountC;
				  activity.rowCountF=activity.rowCountA-activity.rowCountB;
				  // For example, D 100 and C 50 give E = 150; A 900 and B 100 give F = 800; so G =
				  // 800 - 150 = 650.
				  int rowCountG=activity.rowCountF-activity.rowCountE;
				  
				  activity.totalCostView.setText(String.valueOf(activity.rowCountD));
				  activity.cBalanceView.setText(String.valueOf(activity.rowCountC));
				  activity.totalView.setText(String.valueOf(activity.rowCountE));
				  
				  activity.totalReceiveView.setText(String.valueOf(activity.rowCountA));
				  activity.totalReturnView.setText(String.valueOf(activity.rowCountB));
				  activity.balanceView.setText(String.valueOf(activity.rowCountF));
				 
				  activity.balanceSummaryView.setText(String.valueOf(rowCountG));
				  
				   // A positive G gets one colour pair and a negative G another. When G is 0,
				   // neither branch runs and the layout keeps its current colours.
				   if(rowCountG>0)
				   {
					   activity.balanceLayout.setBackgroundColor(Color.parseColor("#B3E5FC"));
					   activity.balanceSummaryView.setTextColor(Color.parseColor("#01579B"));
				   }
				   if(rowCountG<0)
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
					  
					  // Status 2, status 3 and unknown codes clear the task and open FakeActivity,
					  // so this report cannot be reached with Back.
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
                      
					  // Codes outside 0 to 3 are handled like status 2.
					  final Intent ip = new Intent(activity, FakeActivity.class);
					  ip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					  activity.startActivity(ip);						  
			  }
		  }
		  catch(Exception e)
			{			
				// Rows already added before the failure remain in the table.
				activity.progressDialog.dismiss();
				Toast toast=Toast.makeText(activity.getApplicationContext(), e.toString(),Toast.LENGTH_SHORT);
				toast.show();			
			} 		 
	}

}
