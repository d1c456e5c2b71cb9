package bd.net.sysnet.bdtakaload;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the encrypted reply to a rate sync request.
 */
class RateSyncListener implements Response.Listener {
	final RateActivity activity;

	RateSyncListener(RateActivity rateactivity) {
		super();
		this.activity = rateactivity;
	}

	public void onResponse(Object obj) {
		handleSyncResponse((String)obj);
	}

	public void handleSyncResponse(String s)
	{
		// The dialog is dismissed before parsing, so it closes even when parsing fails.
		this.activity.progressDialog.dismiss();
		try
		{
			AesCipher aescipher = new AesCipher();
			String s1 = new String(aescipher.decrypt(s));
			JSONObject jsonobject = new JSONObject(s1);
			// Every code, success included, ends by restarting FakeActivity in a cleared task.
			// Only the toast text differs.
			int i = jsonobject.getInt("success");
			if(i == 1)
			{
				Toast.makeText(this.activity.getApplicationContext(), "Successfully Sync Your Rate. ", 0).show();
				Intent intent = new Intent(this.activity, FakeActivity.class);
				intent.setFlags(0x10008000);
				this.activity.startActivity(intent);
			} else
			if(i == 2)
			{
				Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", 0).show();
				Intent intent1 = new Intent(this.activity, FakeActivity.class);
				intent1.setFlags(0x10008000);
				this.activity.startActivity(intent1);
			} else
			if(i == 3)
			{
				Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", 0).show();
				Intent intent2 = new Intent(this.activity, FakeActivity.class);
				intent2.setFlags(0x10008000);
				this.activity.startActivity(intent2);
			} else
			{
				// Code 0 also lands here, unlike RateDataListener, which stays on screen for 0.
				Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", 0).show();
				Intent intent3 = new Intent(this.activity, FakeActivity.class);
				intent3.setFlags(0x10008000);
				this.activity.startActivity(intent3);
			}
		}
		catch(Exception exception)
		{
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.getApplicationContext(), exception.toString(), 0).show();
		}
	}
}
