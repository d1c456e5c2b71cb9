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
 * Handles the encrypted this-month report reply in the same way as the thirty-day handler, writing
 * into ReportThisMonthActivity.
 */
class ReportThisMonthResponseListener implements Response.Listener<String> {
	
	final ReportThisMonthActivity activity;
	
	ReportThisMonthResponseListener(ReportThisMonthActivity ref)
	{
		activity = ref;
	}

	@Override
	public void onResponse(String response) {
		
		// Dismissed before decrypting, so the dialog closes on every path, including exceptions.
		activity.progressDialog.dismiss();
		 
		 try
		  {
			  AesCipher aes = new AesCipher();
			  
			  // Decrypting or parsing the JSON can throw; the catch turns that into a toast
			  // showing the exception text.
			  String readable_msg=new String(aes.decrypt(response));
			  final JSONObject obj = new JSONObject(readable_msg);
			  int success=obj.getInt("success");
			  
			  if(success==1)
			  {
				  // The header totals are set before "report" is read. If the array is missing,
				  // they stay on the activity but are never shown.
				  activity.unusedCountR= obj.getInt("transfer"); 
				  activity.unusedCountS= obj.getInt("return"); 
				  activity.unusedCountT= obj.getInt("balance"); 
				  
	               JSONArray reports = obj.getJSONArray("report"); 
	                
	                if(!reports.equals(null))
	                {
	                	
	                	// The arrays are sized to the row count and replaced on each successful
	                	// reply. Zero rows still let the summary update.
	                	activity.amountList = new int[reports.length()];
	                	activity.costList = new int[reports.length()];
	                	activity.rowIdList= new int[reports.length()];
	                	
		                for(int idx = 0; idx < reports.length(); idx++)
		                {
		                	final JSONObject report = reports.getJSONObject(idx);	     
		                	
		                    // The stored values do not follow the field names: amountList gets
		                    // service_id, costList gets amount, and rowIdList gets cost.
		                    activity.amountList[idx]=report.getInt("service_id");
		                    activity.costList[idx]=report.getInt("amount");
		                    activity.rowIdList[idx]=report.getInt("cost");
		                    
		                    // Accumulates cost on top of the field's prior value. Costs 40 and 60
		                    // from 0 give 100.
		                    activity.unusedCountU=activity.unusedCountU+activity.rowIdList[idx];

					        String whereCondition= String.valueOf( activity.amountList[idx] );
					  	    // The last matching row's first column becomes the label. With no
					  	    // match, the label is the service id.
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
					  		
					  		// Odd indexes use odd_row_color and even indexes stay white.
					  		if(idx%2!=0)
					  		{
					  			totalRow.setBackgroundColor(activity.getResources().getColor(R.color.odd_row_color));
					  		}
					  		else
					  		{
					  			totalRow.setBackgroundColor(Color.WHITE);
					  		}
					     
					  		// The row columns are service name, amount and cost, with the numbers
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
					
				  // For example, a cost sum 100 plus balance 30 gives V = 130, and transfer 500
				  // minus return 120 gives W = 380.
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
					  Toast toast=Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_SHORT);
					  toast.show();	
					  
					  // Status 2, status 3 and unknown codes clear the task and open FakeActivity,
					  // so Back does not come here.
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
					  
					  // Unrecognised codes are treated as a timeout.
					  final Intent ip = new Intent(activity, FakeActivity.class);
					  ip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					  activity.startActivity(ip);	
				  
			  }
		  }
		  catch(Exception e)
			{
				// Any rows already added before the exception remain in the table.
				activity.progressDialog.dismiss();
				Toast toast=Toast.makeText(activity.getApplicationContext(), e.toString(),Toast.LENGTH_SHORT);
				toast.show();			
			} 
		 
	}

}
