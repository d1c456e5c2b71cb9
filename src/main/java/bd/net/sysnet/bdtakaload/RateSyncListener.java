/*
 * Handles the response to a rate sync for RateActivity. It closes the progress dialog, decrypts
 * the body with AesCipher and reads the JSON success code. Every parsed outcome shows a toast and
 * starts FakeActivity in a fresh task, so the screen is left whether the sync worked or not. Codes
 * 1, 2 and 3 differ only in their message, and any other code is handled like 2.
 */
package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class RateSyncListener implements Response.Listener {
	final RateActivity activity;

	RateSyncListener(RateActivity activity) {
		super();
		this.activity = activity;
	}

	public void onResponse(Object response) {
		// The cast assumes a String body; any other type throws ClassCastException before handling
		// starts.
		handleSyncResponse((String)response);
	}

	public void handleSyncResponse(String response)
	{
		this.activity.progressDialog.dismiss();
		try
		{
			AesCipher aescipher = new AesCipher();
			// Decryption and JSON parsing share the try, so a failure in either one only shows the
			// exception text and stays on this screen.
			String decrypted = new String(aescipher.decrypt(response));
			JSONObject json = new JSONObject(decrypted);
			int success = json.getInt("success");
			if(success == 1)
			{
				Toast.makeText(this.activity.getApplicationContext(), "Successfully Sync Your Rate. ", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this.activity, FakeActivity.class);
				// CLEAR_TASK with NEW_TASK removes the current task's activities, so Back does not
				// return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				this.activity.startActivity(intent);
			} else
			if(success == 2)
			{
				Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this.activity, FakeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				this.activity.startActivity(intent);
			} else
			if(success == 3)
			{
				Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this.activity, FakeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				this.activity.startActivity(intent);
			} else
			{
				Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this.activity, FakeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				this.activity.startActivity(intent);
			}
		}
		catch(Exception exception)
		{
			// A missing or non-numeric success key also lands here, along with decryption and
			// parse errors.
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
