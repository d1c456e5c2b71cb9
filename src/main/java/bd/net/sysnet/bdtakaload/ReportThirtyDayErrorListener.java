package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * On a request error it only closes the progress dialog and shows the error text; the report
 * screen stays open.
 */
class ReportThirtyDayErrorListener implements com.b.a.w {
    
    final ReportThirtyDayActivity activity;
    
    ReportThirtyDayErrorListener(ReportThirtyDayActivity ref)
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
