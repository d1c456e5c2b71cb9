package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Dismisses the progress dialog and shows the failure's text when the pack operator request fails.
 */
class PackOperatorErrorListener implements com.b.a.w {
    final NewRequestForPackActivity1 activity;

    PackOperatorErrorListener(NewRequestForPackActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
