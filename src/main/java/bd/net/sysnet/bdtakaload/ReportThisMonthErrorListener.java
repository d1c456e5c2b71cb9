package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Network errors close the dialog and show the error text without leaving the screen.
 */
class ReportThisMonthErrorListener implements com.b.a.w {
	
	final ReportThisMonthActivity activity;
	
	ReportThisMonthErrorListener(ReportThisMonthActivity ref)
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
