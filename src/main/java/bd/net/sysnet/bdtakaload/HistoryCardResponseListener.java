/*
 * Turns the encrypted reply to a card history request into list rows. handleResponse stops the
 * swipe spinner, decrypts the body with AesCipher, parses the JSON and branches on success and
 * data. Rows from the history array go into the activity's card arrays and are appended to items
 * after the load-more null row is dropped. Any exception while decrypting or parsing lands in the
 * catch block, which undoes the pending page step.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

	class HistoryCardResponseListener implements Response.Listener {
		final HistoryCardActivity activity;
		HistoryCardResponseListener(HistoryCardActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onResponse(Object response) {
			// The raw listener receives Object; a StringRequest such as HistoryCardRequest
			// delivers a String, so the cast holds.
			handleResponse((String) response);
		}
		public void handleResponse(String response) {
			// Stopping the spinner before the try block means it ends on every reply, including
			// failed and error-coded ones.
			activity.swipeRefresh.setRefreshing(false);
			// The dialog is dismissed only while loadCount is below 2. Each load-more run adds
			// one, so a count above 1 marks a load-more reply that uses the null row instead of
			// the dialog.
			if(activity.loadCount < 2){
				activity.progressDialog.dismiss();
			}
			try {
	        	AesCipher cipher = new AesCipher();
	            String responseValue = new String(cipher.decrypt(response));
	        	// Parsing json object response
	            JSONObject jsonResponseObject = new JSONObject(responseValue);
	            // A missing or non-numeric success value throws here and is handled by the catch
	            // block.
	            int success = jsonResponseObject.getInt("success");
	            if (success == 1){
	            	// data is read only when success is 1. A value of 1 brings a history array, 0
	            	// only removes a trailing null row, and other values change nothing.
	            	int data = jsonResponseObject.getInt("data");
	            	if(data == 1){
	            		// response value
	            		JSONArray jsonHistoryArray = jsonResponseObject.getJSONArray("history");
	            		// All eleven arrays are reallocated to this reply's length, so they hold
	            		// only the latest page while items keeps earlier pages unless refreshing.
	            		activity.cardTitles = new String[jsonHistoryArray.length()];
	            		activity.cardSerials = new String[jsonHistoryArray.length()];
	            		activity.cardPins = new String[jsonHistoryArray.length()];
	            		activity.cardTypes = new String[jsonHistoryArray.length()];
	            		activity.cardAmounts = new String[jsonHistoryArray.length()];
	            		activity.cardCosts = new String[jsonHistoryArray.length()];
	            		activity.cardBalances = new String[jsonHistoryArray.length()];
	            		activity.cardDateUpdates = new String[jsonHistoryArray.length()];
	            		activity.cardTimes = new String[jsonHistoryArray.length()];
	            		activity.cardIps = new String[jsonHistoryArray.length()];
	            		activity.cardExpDates = new String[jsonHistoryArray.length()];
	            		// remove null from loadmore call
	    				if(activity.loadCount > 1){
	    					// On a load-more reply the last entry is taken to be the null row from
	    					// HistoryCardLoadMoreListener; after removal its old index equals the
	    					// new size, which is what notifyItemRemoved receives.
	    					activity.items.remove(activity.items.size() - 1);
	    					activity.adapter.notifyItemRemoved(activity.items.size());
	    				}
	    				// Clear the list on refresh
	    				if(activity.refreshing){
	    					// When refreshing is true this page replaces the list; the load-more
	    					// runnable sets it false so its pages append instead.
	    					activity.items.clear();
	    				}
	            		//response details assign to variables
	            		for(int i = 0; i < jsonHistoryArray.length(); i++){
	            			JSONObject jsonHistoryObject = jsonHistoryArray.getJSONObject(i);
	            			// Each array holds the JSON key its name tells, e.g. cardPins gets
	            			// "pin"; the CardHistoryItem call below passes them in its
	            			// constructor's parameter order.
	            			activity.cardTitles[i] = jsonHistoryObject.getString("title");
	            			activity.cardSerials[i] = jsonHistoryObject.getString("serial");
	                    	activity.cardAmounts[i] = jsonHistoryObject.getString("amount");	
	                    	activity.cardCosts[i] = jsonHistoryObject.getString("cost");
	                    	activity.cardBalances[i] = jsonHistoryObject.getString("bal");
	                    	activity.cardDateUpdates[i] = jsonHistoryObject.getString("date_update");
	                    	activity.cardPins[i] = jsonHistoryObject.getString("pin");
	                    	activity.cardTypes[i] = jsonHistoryObject.getString("type");
	                    	activity.cardTimes[i] = jsonHistoryObject.getString("time");
	                    	activity.cardIps[i] = jsonHistoryObject.getString("ip");
	                    	// Any missing key throws on this row, so rows added earlier in this
	                    	// loop stay in items when the catch block runs.
	                    	activity.cardExpDates[i] = jsonHistoryObject.getString("exp_date");
	                    	//Add data to CardHistoryItem for recyclerview
	                    	activity.items.add(new CardHistoryItem(activity.cardTitles[i],activity.cardAmounts[i],activity.cardCosts[i],activity.cardBalances[i],activity.cardPins[i], activity.cardDateUpdates[i],activity.cardSerials[i], activity.cardTimes[i], activity.cardExpDates[i], activity.cardIps[i] )); 
	                    	if(activity.loadCount > 1){
	    						// Per-row insert notices are sent only for load-more pages; the
	    						// notifyDataSetChanged call after the loop rebinds everything
	    						// either way.
	    						activity.adapter.notifyItemInserted(activity.items.size() - 1);
			                }
	            		}
	            		//Rebind data
	            		activity.adapter.notifyDataSetChanged();
	            		//Stop loading more
	            		if(activity.loadCount > 1){
	            			// Only load-more pages call setLoaded on the adapter; first loads and
	            			// refreshes skip it.
	            			activity.adapter.setLoaded();
	            		}
	            	}else if(data == 0){
	            		// remove null and rebind data
		    			if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
		    				activity.items.remove(activity.items.size() - 1);
		    			    activity.adapter.notifyItemRemoved(activity.items.size());
		    			}
	            	}
	            }else if(success == 0){
	            	// remove null and rebind data
	            	if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
	    				activity.items.remove(activity.items.size() - 1);
	            	    activity.adapter.notifyItemRemoved(activity.items.size());
	            	}
	            }else if(success == 2){
	            	// Codes 2 and 3, and any other unhandled code, show a toast and restart on
	            	// FakeActivity in a fresh task; only code 3 shows different text.
	            	Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
	        		Intent intent = new Intent(activity, FakeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					        Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
	            }else if(success == 3){
	            	Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
	        		Intent intent = new Intent(activity, FakeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					        Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
	            }else{
	            	Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
	        		Intent intent = new Intent(activity, FakeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					        Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(intent);
	            }
	        } catch (Exception e) {
	        	if(activity.loadCount < 2){
					activity.progressDialog.dismiss();
				}
	        	// A failed page drops its loading row and its step, so the next scroll asks for it again.
	        	if (activity.adapter.dropLoadingRow()) {
	        	    // For example, a limit raised from 40 to 60 by the load-more runnable returns
	        	    // to 40, but only when dropLoadingRow reports a removed row.
	        	    activity.limit = activity.limit - 20;
	        	}
	        	Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
	        }
			
		}
	}
