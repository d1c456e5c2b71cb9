package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Shows the network error text after closing the dialog; the screen is not left.
 */
class ReportThreeMonthErrorListener implements com.b.a.w {
	
	final ReportThreeMonthActivity activity;
	
	ReportThreeMonthErrorListener(ReportThreeMonthActivity ref)
	{
		activity = ref;
	}

	@Override
	public void a(com.b.a.ac error) {
		
        activity.progressDialog.dismiss();
		Toast toast=Toast.makeText(activity.getApplicationContext(), error.toString(),Toast.LENGTH_SHORT);
		toast.show();		
		
	}

}
