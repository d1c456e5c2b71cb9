/*
 * Handles each reply to the SMS history request. It first stops the refresh spinner and closes the
 * first-load dialog, then decrypts the reply and parses it as JSON. A first load or a refresh
 * fills the list directly. A load-more (loadCount above 1) first removes the null footer row added
 * by the load-more listener, then appends the page and calls setLoaded. A blocked IP or an unknown
 * code sends the user to FakeActivity in a new cleared task. Any exception undoes the pending page
 * step.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

	/**
	 * Decrypts the reply, parses it as JSON and updates the SMS history list. The success and
	 * data codes choose the branch.
	 */
	class HistorySmsResponseListener implements Response.Listener {
		final HistorySMSActivity activity;
		HistorySmsResponseListener(HistorySMSActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onResponse(Object response) {
			// Volley delivers the reply as Object, and the cast relies on this being a
			// StringRequest.
			handleResponse((String) response);
		}
		public void handleResponse(String response) {
			activity.swipeRefresh.setRefreshing(false);
			if(activity.loadCount < 2){
				activity.progressDialog.dismiss();
			}
			try {
	        	AesCipher cipher = new AesCipher();
	            // A decryption or JSON failure at any point falls through to the catch below.
	            JSONObject jsonResponseObject = new JSONObject(new String(cipher.decrypt(response)));
	            int success = jsonResponseObject.getInt("success");
	            if (success == 1){
	            	int data = jsonResponseObject.getInt("data");
	            	if(data == 1){
	            		JSONArray jsonHistoryArray = jsonResponseObject.getJSONArray("history");
	            		// remove the null loading row of a load-more call
	    				if(activity.loadCount > 1){
	    					// The footer is the last item, so removing it at size-1 and notifying
	    					// at the new size refer to the same position. For example, 21 items
	    					// with the footer at 20 become 20, and position 20 is reported as
	    					// removed.
	    					activity.items.remove(activity.items.size() - 1);
	    					activity.adapter.notifyItemRemoved(activity.items.size());
	    				}
	    				// While refreshing is still true, the old rows are dropped and the page
	    				// replaces them. The load-more runnable clears the flag, so its pages are
	    				// appended.
	    				if(activity.refreshing){
	    					activity.items.clear();
	    				}
	            		for(int i = 0; i < jsonHistoryArray.length(); i++){
	            			JSONObject sms = jsonHistoryArray.getJSONObject(i);
	                    	// A missing key makes getString or getInt throw, which ends the loop
	                    	// and jumps to the catch.
	                    	activity.items.add(new SmsItem(sms.getString("receiver"), sms.getString("sender"),
	                    			sms.getString("sms"), sms.getString("cost"), sms.getString("time"),
	                    			sms.getString("ip"), sms.getInt("status")));
	                    	if(activity.loadCount > 1){
	    						activity.adapter.notifyItemInserted(activity.items.size() - 1);
			                }
	            		}
	            		// This runs after every page, so the whole list is redrawn even after the
	            		// per-row inserts.
	            		activity.adapter.notifyDataSetChanged();
	            		if(activity.loadCount > 1){
	            			// setLoaded is called only after a load-more page.
	            			activity.adapter.setLoaded();
	            		}
	            	}else if(data == 0){
		    			// With data 0 no history array is read. Only a trailing footer row is
		    			// removed.
		    			if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
		    				activity.items.remove(activity.items.size() - 1);
		    			    activity.adapter.notifyItemRemoved(activity.items.size());
		    			}
	            	}
	            }else if(success == 0){
	            	// success 0 does the same footer cleanup and shows no message.
	            	if (activity.items.size() > 0 && activity.items.get(activity.items.size() - 1) == null) {
	    				activity.items.remove(activity.items.size() - 1);
	            	    activity.adapter.notifyItemRemoved(activity.items.size());
	            	}
	            }else if(success == 3){
	            	// Code 3 and any other code both leave for FakeActivity in a new cleared task
	            	// and differ only in the toast.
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
	        	    // For example, a failed page at limit 40 returns to 20, and the next load-more
	        	    // asks for 40 again.
	        	    activity.limit = activity.limit - 20;
	        	}
	        	Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
	        }
		}
	}
