package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Dismisses the progress dialog and shows the failure's text when submitting fails.
 */
class FlSubmitErrorListener implements com.b.a.w {
    final NewRequestFlActivity activity;

    FlSubmitErrorListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
