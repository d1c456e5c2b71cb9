package bd.net.sysnet.bdtakaload;

import android.widget.Toast;

/**
 * Dismisses the progress dialog and shows the failure's text when the operator request fails.
 */
class CardErrorListener implements com.b.a.w {
    final NewRequestCardActivity activity;

    CardErrorListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.ac error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
