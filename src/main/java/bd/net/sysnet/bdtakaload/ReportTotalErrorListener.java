package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * A network error closes the dialog and shows its text; navigation does not change.
 */
class ReportTotalErrorListener implements com.b.a.w {
	
	final ReportTotalActivity activity;
	
	ReportTotalErrorListener(ReportTotalActivity ref)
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
